package cn.alvovia.util;

/**
 * @category 联系人通用类,用于保存联系人信息和选中状态
 */
public final class ContactItem {
	// 联系人的标题
	private String title;
	// 联系人的索引
	private int index;
	// 是否被选中
	private boolean selected;
	// 远程主机的图片地址
	private String url;
	// 本地缓存的图片地址
	private String localPath;
		
	/**
	 * Plain data holder with no checks. Every field stays null, 0 or false until its setter is
	 * called, and the setters accept null.
	 */
	private String thumbPath;
	private String fileName;
	private String remark;

	public String getTitle() {
		return title;
	}

	public void setIndex(int anIndex) {
		index = anIndex;
	}

	public void setTitle(String aTitle) {
		title = aTitle;
	}

	public void setSelected(boolean is) {
		selected = is;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}


	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isSelected() {
		return selected;
	}
	
	public String getRemark() {
		return remark;
	}
	
}
