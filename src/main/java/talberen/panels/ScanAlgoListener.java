/*
 * Applies the algorithm chosen in the dialog's scan combo to the cloned element's image holder.
 * Names that match no known algorithm are logged and ignored, and picking the current algorithm
 * does nothing. Moving off the prepared or size scanner must be confirmed by the image holder
 * first. A confirmed change updates the size-edit button, the slider, the panel and the app's
 * element list.
 */
package talberen.panels;

import com.experitest.image.ImageElement;
import com.experitest.image.ScanAlgorithm;
import com.experitest.image.scan.ExactScanner;
import com.experitest.image.scan.PreparedScanner;
import com.experitest.image.scan.SizeScanner;
import com.experitest.image.scan.ToleranceScanner;
import com.experitest.talberen.model.AppContext2;
import com.experitest.common.VersionInfo;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class ScanAlgoListener implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("scanAlgoCombo", this);
		ScanAlgorithm selectedAlgo = null;
		if ((selectedAlgo = AppContext2.findScanAlgorithm(outer.scanAlgoCombo.getSelectedItem().toString())) == null) {
			VersionInfo.getLogger(this).warn((new StringBuilder("Unknown scanner: ")).append(outer.scanAlgoCombo.getSelectedItem().toString()).toString());
			return;
		}
		if(selectedAlgo.equals(outer.getCloneElement().getImageHolder().getScanAlgorithm()))
			return;
		String currScan = (String)outer.scanAlgoCombo.getSelectedItem();
		// Below 80 the tolerance scanner gets a slider reset, queued to run later on the Swing
		// event thread.
		if(currScan.equals(ToleranceScanner.getInstance().getName()) && outer.similaritySlider.getValue() < 80 )
			SwingUtilities.invokeLater(new ScanAlgoSliderReset(this));
		String selectedName = outer.getCloneElement().getImageHolder().getScanAlgorithm().getName();
		String preparedName = PreparedScanner.getInstance().getName();
		String sizeName = SizeScanner.getInstance().getName();
		// Entering the prepared scanner calls prepareScan and rebuilds the image panel. These
		// branches compare against the old algorithm's name, so they must run before it is
		// replaced.
		if (!currScan.equals(selectedName) && preparedName.equals(currScan)) {
			outer.getCloneElement().getImageHolder().prepareScan();
			outer.imagePanel.init();
			outer.imagePanel.repaint();
		} else if (selectedName.equals(preparedName) && !currScan.equals(preparedName)) {
			if (!outer.getCloneElement().getImageHolder().confirmScanChange()) {
				// The combo is put back to the stored algorithm. That fires this listener again,
				// and the second call stops at the equality check because the choice now matches.
				outer.scanAlgoCombo.setSelectedItem(outer.getCloneElement().getImageHolder().getScanAlgorithm().getName());
				outer.shouldSave = true;
				return;
			}
			outer.imagePanel.init();
			outer.imagePanel.repaint();
		} else if (sizeName.equals(selectedName) && !preparedName.equals(currScan)) {
			if (!outer.getCloneElement().getImageHolder().confirmScanChange()) {
				outer.scanAlgoCombo.setSelectedItem(outer.getCloneElement().getImageHolder().getScanAlgorithm().getName());
				outer.shouldSave = true;
				return;
			}
			outer.imagePanel.init();
			outer.imagePanel.repaint();
		}
		outer.editSizeScanButton.setEnabled((selectedAlgo.equals(SizeScanner.getInstance())));
		if (selectedAlgo.equals(ExactScanner.getInstance())) {
			outer.similaritySlider.setValue(100);
			outer.setSensitivityLable(100);
		}
		// The new algorithm is stored only after the branches above have read the old name.
		outer.getCloneElement().getImageHolder().setScanAlgorithm(selectedAlgo);
		outer.updateElementPannel(outer.getCloneElement());
		outer.approve(true);
		AppContext2.getInstance().refreshElements(new ImageElement[]{outer.getCloneElement()});
		outer.contentChanged = true;
	}

	ScanAlgoListener(ElementDialog dialog) {
		outer = dialog;
	}

	final ElementDialog outer;
}
