/*
 * Holds shared values: a default count, four string keys named for intents, and the share
 * watermark text. Every field is public static but not final, so any caller can reassign it at
 * runtime.
 */
package com.minebex.collagemaker.picturecollage.util;

public class AppConstants {
    public static int DEFAULT_COUNT = 3;

    public static String INTENT_FROM_NOTIFICATION_KEY = "intent_from_notification_key";

    public static String INTENT_FROM_BIRTHDAY_MAIN_KEY = "intent_from_birthday_main_key";

    public static String INTENT_FROM_FRAME_COLLAGE_ALL_KEY = "intent_from_frame_collage_all_key";

    public static String INTENT_FROM_MSG_KEY = "intent_from_msg_key";

    public static String SHARE_WATERMARK_TEXT = "Edited by @ExampleEditor";
}
