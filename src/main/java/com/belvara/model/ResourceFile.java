/*
 * Holds a downloadable resource's url, title and type, and derives its file name from the url
 * whenever the url is set.
 */
package com.belvara.model;

public class ResourceFile {
	private String url;
	private String title;
	private String fileName;
	private int type;

	public String getUrl() {
		return url;
	}

	public void setType(int type) {
		this.type = type;
	}

	// 文件名取自url最后一个"/"之后的部分
	public void setUrl(String url) {
		this.url = url;
		// With no slash, lastIndexOf gives -1, so index is 0 and the whole url becomes the name;
		// "a/b/c.png" gives index 4 and "c.png".
		int index = this.url.lastIndexOf("/") + 1;
		fileName = this.url.substring(index);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFileName() {
		return fileName;
	}

	public int getType() {
		return type;
	}

}
