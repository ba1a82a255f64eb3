/*
 * Handles similarity slider moves. It keeps the slider and the scan algorithm combo consistent,
 * updates the sensitivity label, stores the value in the image holder, refreshes the element in
 * the app context and marks the dialog changed.
 */
package talberen.panels;

import com.experitest.image.ImageElement;
import com.experitest.image.scan.ExactScanner;
import com.experitest.image.scan.ToleranceScanner;
import com.experitest.talberen.model.AppContext2;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SimilaritySliderListener implements ChangeListener {

	@Override
	public void stateChanged(ChangeEvent e) {
		// Under the tolerance scanner, values below 80 are pushed back to 80 later on the event
		// thread. The rest of this call still uses the lower value.
		if (ToleranceScanner.getInstance().getName().equals(
				outer.scanAlgoCombo.getSelectedItem()) 
				&& outer.similaritySlider.getValue() < 80) {
			SwingUtilities.invokeLater(new SliderResetTask(this));
		}
		outer.setSensitivityLable(outer.similaritySlider.getValue());
		if (outer.scanAlgoCombo.getSelectedItem() != null) {
			// Reaching 100 under tolerance selects the exact scanner, and dropping below 100 under
			// exact selects tolerance again. For example, moving from 100 to 99 switches the combo
			// to tolerance.
			if (outer.scanAlgoCombo.getSelectedItem().equals(ToleranceScanner.getInstance().getName()))
			{
				if (outer.similaritySlider.getValue() == 100)
				{
					outer.scanAlgoCombo.setSelectedItem(ExactScanner.getInstance().getName());
				}
			} else if ((outer.scanAlgoCombo.getSelectedItem().equals(ExactScanner.getInstance().getName())) && 
					(outer.similaritySlider.getValue() < 100)) {
				outer.scanAlgoCombo.setSelectedItem(ToleranceScanner.getInstance().getName());
			}
		}
		if (outer.getCloneElement().getImageHolder() != null) {
			outer.getCloneElement().getImageHolder().setSimilarity(
					outer.similaritySlider.getValue());
		}
		AppContext2.getInstance().refreshElements(new ImageElement[] { outer.getCloneElement() });
		outer.contentChanged  = true;

	}

	SimilaritySliderListener(ElementDialog dialog) {
		outer = dialog;
	}

	final ElementDialog outer;
}
