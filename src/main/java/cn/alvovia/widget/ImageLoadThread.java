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

		// updateLoadingState is called both before and after the download.
		this.view.updateLoadingState();
		this.view.imageData = RemoteImageView.downloadBytes(this.url);
		this.view.applyImage();

		this.view.updateLoadingState();
	}

}
