package brivelin.app.media;

public final class ToolbarVisibilityTask implements Runnable {
	public final ZoomState owner;
	public final int mode;

	public ToolbarVisibilityTask(final ZoomState pOwner, int state) {
		this.mode = state;
		this.owner = pOwner;
	}

	@Override
	public void run() {
		switch (mode) {
		case 0:
			final ZoomState pOwner = this.owner;
			pOwner.busy = false;
			if (pOwner.isZoomedIn()) {
				if (pOwner.overlay.getVisibility() != 0) {
					pOwner.overlay.setVisibility(0);
					pOwner.zoomView.removeCallbacks(pOwner.zoomAction);
					pOwner.zoomView.postDelayed(pOwner.zoomAction, 2000L);
				}
			} else if (pOwner.overlay.getVisibility() != 8) {
				pOwner.overlay.setVisibility(8);
			}
			return;
		case 1:
			this.owner.zoomView.setVisibility(8);
			return;
		default:
			this.owner.overlay.setVisibility(8);
			return;
		}
	}
}
