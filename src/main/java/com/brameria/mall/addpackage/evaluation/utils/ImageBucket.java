/*
 * Plain mutable holder; count starts at zero and imageList starts null.
 */
package com.brameria.mall.addpackage.evaluation.utils;

import java.util.List;

/**
 * 
 * 功能 : 存储一个目录下的图片集合和该目录的名称
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;  //相册名称
	public List<ImageItem> imageList; //相片地址集合
}
