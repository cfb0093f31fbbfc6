/*
 * Serializable album image type; the fixed serialVersionUID keeps serialized forms compatible
 * across builds.
 */
package com.brameria.mall.addpackage.evaluation.utils;

import java.io.Serializable;

/**
 * 相册中的一张图片 (ImageBucket.imageList 的元素)
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = -7188270558443739436L;
}
