/*
 * Builds a GiftAdapter over three row items of different classes and checks that each gets its own
 * view type. It then creates and binds the gift row alone and checks its text, its selected state,
 * and that a click reports the gift with its position.
 */
package base.recycler.delegate.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.item.GiftPhotoItem;
import com.minebex.collagemaker.picturecollage.item.LineBigItem;
import com.minebex.collagemaker.picturecollage.item.LineSmallItem;
import com.minebex.collagemaker.picturecollage.myadapter.GiftAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;


@RunWith(RobolectricTestRunner.class)
public class DelegateListAdapterTest {

    @Test
    public void eachRowIsBoundByItsOwnDelegate() {
        Context context = RuntimeEnvironment.getApplication();
        GiftPhotoItem gift = new GiftPhotoItem("Love", true);
        GiftAdapter adapter = new GiftAdapter(context,
                Arrays.<DisplayableItem>asList(new LineSmallItem(), gift, new LineBigItem()));
        // A holder the lambda can write to: it stays -1 if no click is reported and becomes -2 if
        // the click names another item.
        int[] clicked = {-1};
        adapter.setListener((pos, item) -> clicked[0] = item == gift ? pos : -2);

        assertEquals(3, new HashSet<>(Arrays.asList(adapter.getItemViewType(0),
                adapter.getItemViewType(1), adapter.getItemViewType(2))).size());
        // Calling createViewHolder and bindViewHolder directly runs the delegates without a
        // RecyclerView on screen.
        DelegateViewHolder holder = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(1));
        adapter.bindViewHolder(holder, 1);
        TextView text = (TextView) holder.getView(R.id.textViewItem);
        assertEquals("Love", text.getText().toString());
        // The gift was built with true, and the bound text view is expected to show it as
        // selected.
        assertTrue(text.isSelected());
        text.performClick();
        assertEquals(1, clicked[0]);
    }
}
