package com.privavo.sjsmboss.common.widgets.album;

/**
 * Namespace for LocalFile, a plain holder of one image's path and its original and thumbnail URI
 * strings, of which only the path can be read back here.
 */
public class LocalImageHelper {

	/** 一张图片的地址 */
	public static class LocalFile {
		private String path;
		private String originalUri;
		private String thumbnailUri;

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public void setOriginalUri(String originalUri) {
			this.originalUri = originalUri;
		}

		public void setThumbnailUri(String thumbnailUri) {
			this.thumbnailUri = thumbnailUri;
		}
	}
}
