/*
 * Serializable holder that pairs an image name with its URL; toString prints both fields in one
 * bracketed line.
 */
package com.brameria.mall.addpackage.shoporder;

import java.io.Serializable;

/**
 * 图片实体
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 592003262361263203L;
	public String imageName;
	public String url;
	@Override
	public String toString() {
		return "ImageItem [imageName=" + imageName + ", url=" + url + "]";
	}
	
}
