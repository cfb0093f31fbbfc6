package com.brameria.mall.framework.cacheimage;

/**
 * Constants for Image loader framework.
 */
class Constants {

	public static final boolean DEBUG = true;

	public static final String TAG = "NetWorkImageView";

	/** The directory for cached images. */
	public static final String IMAGE_CACHE_DIR = "haiwainet/pic";

	/**
	 * This is the upper bound on worker threads for loading images.
	 */
	public static final int MAX_THREADS = 2;

	public static final int CONNECT_TIMEOUT = 60;

	/** Wholesale image file extension. **/
	public static final String WHOLESALE_CONV = ".shuka";

	/** Maximum number of objects in the second level image cache. **/
	public static final int LEVEL_TWO_CACHE_CAPACITY = 10;

}
