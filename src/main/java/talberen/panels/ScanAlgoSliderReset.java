/*
 * Runnable that sets the owning dialog's similarity slider to 80, reaching the dialog through the
 * scan algorithm listener's outer reference.
 */
package talberen.panels;

class ScanAlgoSliderReset implements Runnable {

	@Override
	public void run() {
		/**
		 * set jSlider
		 */
		outer.outer.similaritySlider.setValue(80);
	}

	ScanAlgoSliderReset(ScanAlgoListener listener) {
		outer = listener;
	}

	final ScanAlgoListener outer;
}
