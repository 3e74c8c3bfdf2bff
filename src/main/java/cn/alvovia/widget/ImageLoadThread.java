package cn.alvovia.widget;

final class ImageLoadThread extends Thread {
	final RemoteImageView view;
	private final String url;

	ImageLoadThread(RemoteImageView imageView, String url) {
		super();
		this.view = imageView;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			// Short delay before loading; an interrupt only ends the wait early.
			Thread.sleep(200);
		} catch (final InterruptedException e) {
		}

		// The surface is drawn both before (loading text) and after the download.
		RemoteImageView.drawImage(this.view);
		this.view.imageData = RemoteImageView.downloadBytes(this.url);
		this.view.loading = false;

		RemoteImageView.drawImage(this.view);
	}

}
