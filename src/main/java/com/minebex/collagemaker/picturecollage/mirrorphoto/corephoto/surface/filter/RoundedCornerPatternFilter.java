/*
 * Fills only the four corner pieces that lie outside a rounded-corner arc, using the flat color or
 * the input texture tiled twice per axis, and discards everything else. It reuses the parent's
 * color and pattern state and adds the w, h and radius uniforms.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter;

import android.opengl.GLES20;

public class RoundedCornerPatternFilter extends ColorPatternFilter {
	private float height2;
	private float width2;
	private float radius;


	@Override
	protected void uploadUniforms() {
		super.uploadUniforms();

		int handle = GLES20.glGetUniformLocation(program, "w");
		GLES20.glUniform1f(handle, width2);
		handle = GLES20.glGetUniformLocation(program, "h");
		GLES20.glUniform1f(handle, height2);
		handle = GLES20.glGetUniformLocation(program, "radius");
		GLES20.glUniform1f(handle, radius);
		handle = GLES20.glGetUniformLocation(program, "inputImageTexture");
		GLES20.glUniform1i(handle, 0);		
	}
	public void setRadius(float rt) {
		radius = rt;
	}
	/**
	 * w and h scale the radius into texture units, so each corner box spans radius*w by radius*h.
	 * With w 0.01, h 0.02 and radius 10, the boxes are 0.1 by 0.2, and a pixel inside one is kept
	 * when its scaled distance from the arc center exceeds 10.
	 */
	public void setSize(float w, float h) {
		width2 = w;
		height2 = h;
	}

	@Override
	protected String getFragmentShader() {
		return "precision mediump float;\n" +
				" varying vec2 textureCoordinate;\n" +
				" uniform sampler2D inputImageTexture;\n" +
				" uniform vec3 color;\n" +
				" uniform float isPatternF;\n" +				
				" uniform float w;\n" +
				" uniform float h;\n" +
				" uniform float radius;\n" +							
				" void main() { \n" +
				" float s=textureCoordinate.s; \n" +
				" float t=textureCoordinate.t; \n" +
				" float alpha=0.0; " +
				"  if(abs(s-0.5)>(0.5-radius*w) && abs(t-0.5)>(0.5-radius*h)){\n" +              
				"   float cx, cy;\n" +
				"   if(s<0.5){cx=radius*w;}else{cx=1.0-radius*w;}\n" +
				"   if(t<0.5){cy=radius*h;}else{cy=1.0-radius*h;}\n" +
				"   if(length(vec2((s-cx)/w, (t-cy)/h))>radius){alpha=1.0;}\n" +
				" }\n" +
				" vec3 texel=color;\n" +
				" if(isPatternF>0.5){texel=texture2D(inputImageTexture, fract(textureCoordinate*2.0)).rgb;}\n" +
				"  if(alpha==1.0){gl_FragColor = vec4(texel, alpha);}else{discard;}\n"+
				"}\n"; 
	}
	
}
