/*
 * Task that SimilaritySliderListener schedules to set the dialog's similarity slider back to 80.
 */
package talberen.panels;

class SliderResetTask implements Runnable {

	@Override
	public void run() {
		outer.outer.similaritySlider.setValue(80);
	}

	SliderResetTask(SimilaritySliderListener listener) {
		outer = listener;
	}

	final SimilaritySliderListener outer;
}
