/*
 * Dialog for choosing which extracted image objects to add to a zone, and under which names. Each
 * object is wrapped in an ImageObjectItem with an editable name and three flags: locked when the
 * name already exists in the target zone, hidden when another row has the same name, and selected,
 * which either of the other two forces off. The same item list backs the table model, so the combo
 * and table listeners update flags in place. After the OK or cancel listener closes the dialog,
 * getZone and getSelectedElements answer according to isApplied.
 */
package talberen;

import com.experitest.image.ImageElement;
import com.experitest.image.ImageItem;
import com.experitest.image.ImageObject;
import com.experitest.talberen.model.ElementModel;
import com.experitest.utils.Messages;

import talberen.app.controller.ApplicationController;
import talberen.app.widget.infra.StyledTable;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class ZoneElementsDialog extends ApprovableDialog {

    /**
     * Package-visible, like elementsTable and AdapterObjects, so the listeners can read and update
     * them.
     */
    JComboBox zonesCombo;
    private JLabel jLabel1;
    JTable elementsTable;
    private JButton cancelButton;
    private JScrollPane jScrollPane1;
    /**
     * Rows in display order, shared by reference with the table model.
     */
    ArrayList<ImageObjectItem> AdapterObjects = new ArrayList<ImageObjectItem>();

    public ZoneElementsDialog(final ArrayList<ImageObject> imageObjects) {
        super(ApplicationController.getInstance().getFrame(), true);
        // Names are first checked against the current zone rather than a combo choice, since the
        // combo is not created until initComponents.
        ImageItem currentZone = ElementModel.getInstance().getCurrentZone();
        for (ImageObject imageObject : imageObjects) {
            String newObjectName = imageObject.getName();
            boolean isLocked = false;
            // A named object keeps its name and is locked if the zone already has that name. An
            // unnamed object gets a default name that is free both in the zone and among the rows
            // built so far.
            if(newObjectName != null && !newObjectName.isEmpty()){
                isLocked = isNameExistInZone(newObjectName, currentZone);
            }else{
                newObjectName = findNextDefaultNameToZone(currentZone);
            }
            // A row starts selected only when it is not locked.
            ImageObjectItem AdapterObject = new ImageObjectItem(imageObject, newObjectName,
                    !isLocked, isLocked);
            AdapterObjects.add(AdapterObject);
        }
        // This second pass marks name clashes among rows. The first holder of a name stays in the
        // map, and each later row with that name hides and deselects both itself and the first.
        // For example, names [a, b, a, a] hide rows 0, 2 and 3.
        HashMap<String, ImageObjectItem> objectsNames = new HashMap<String, ImageObjectItem>();
        for (ImageObjectItem adapterObject : AdapterObjects) {
            String curName = adapterObject.name;
            if (!objectsNames.containsKey(curName)) {
                objectsNames.put(curName, adapterObject);
            } else {
                objectsNames.get(curName).hidden = true;
                objectsNames.get(curName).selected = false;
                adapterObject.hidden = true;
                adapterObject.selected = false;
            }
        }
        setLocationRelativeTo(ApplicationController.getInstance().getFrame());
        this.setTitle(Messages.getString("extractMultipleElementsDialog.title"));
        // initComponents must run before initEventHandling, which attaches listeners to the combo
        // and table that initComponents creates.
        initComponents();
        initEventHandling();
    }


    /**
     * Tries the default prefix followed by 0, 1, 2 and so on, skipping any name used in the zone
     * or by a row. For example, if the zone holds prefix0 and a row holds prefix1, it returns
     * prefix2. Rows with null names are ignored in the check.
     */
    public String findNextDefaultNameToZone(ImageItem currentZone) {
        int j = 0;
        while(true){
            String newName = Messages.getString("defaultElement.ObjectName")
                    + j++;

            if(isNameExistInZone(newName,currentZone)){
                continue;
            }else{
                boolean isAlreadyNameInUse=false;
                for (ImageObjectItem obj: AdapterObjects) {
                    if(obj.name!=null&&obj.name.equals(newName)){
                        isAlreadyNameInUse=true;
                    }
                }
                if(!isAlreadyNameInUse)
                {
                    return newName;
                }
            }
        }
    }


    /**
     * Does a case-sensitive exact match against each element name in the zone and stops at the
     * first hit.
     */
    public boolean isNameExistInZone(final String name, final ImageItem currentZone) {
        boolean isLocked = false;
        ArrayList<ImageElement> currentZoneElements = currentZone.getElements();
        for (ImageElement imageElementInScreen : currentZoneElements) {
            if (imageElementInScreen.getName().equals(name)) {
                isLocked = true;
                break;
            }
        }
        return isLocked;
    }


    private void initEventHandling() {
        zonesCombo.addActionListener(new ZonesComboListener(this)

        );
        elementsTable.getModel().addTableModelListener(new ElementsTableListener(this)

        );
    }

    /**
     * Returns null unless the dialog was closed with OK.
     */
    public ImageItem getZone() {
        ImageItem imageItem = null;
        if (isApplied) {
            imageItem = (ImageItem) zonesCombo.getSelectedItem();
        }
        return imageItem;
    }

    /**
     * Renames each selected object to its row name before returning it, so this call changes the
     * objects. When the dialog was not applied, it returns an empty list, never null.
     */
    public ArrayList<ImageObject> getSelectedElements() {
        ArrayList<ImageObject> objects = null;
        if (isApplied) {
            objects = new ArrayList<ImageObject>();
            for (ImageObjectItem adapterObject : this.AdapterObjects) {
                if (adapterObject.selected) {
                    adapterObject.element.updateName(adapterObject.name, true,true,true);
                    objects.add(adapterObject.element);
                }
            }
        } else {
            objects = new ArrayList<ImageObject>();
        }
        return objects;
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        zonesCombo = new JComboBox();
        jScrollPane1 = new JScrollPane();
        elementsTable = new StyledTable();
        okButton.setText(Messages.getString("extractMultipleElementsDialog.addElements"));
        okButton.addActionListener(new OkButtonListener4(this)

        );
        cancelButton = new JButton();
        cancelButton.setText(Messages.getString("extractMultipleElementsDialog.cancel"));
        cancelButton.addActionListener(new CancelButtonListener3(this)

        );
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        jLabel1.setText(Messages.getString("extractMultipleElementsDialog.selectZone"));
        // The combo lists every zone and starts on the current one. Its listener is attached
        // later, so this initial choice triggers no recheck.
        zonesCombo.setModel(new DefaultComboBoxModel(ElementModel.getInstance().getZones().toArray()));
        zonesCombo.getModel().setSelectedItem(ElementModel.getInstance().getCurrentZone());
        // The model wraps AdapterObjects itself, not a copy.
        elementsTable.setModel(new ElementsTableModel(AdapterObjects));
        elementsTable.getColumnModel().getColumn(ElementColumn.SELECTED.value).setMaxWidth(35);
        elementsTable.getColumnModel().getColumn(ElementColumn.SELECTED.value).setCellRenderer(new ObjectTableCellRenderer());
        elementsTable.getColumnModel().getColumn(ElementColumn.NAME.value).setCellRenderer(new ObjectTableCellRenderer());
        elementsTable.getColumnModel().getColumn(ElementColumn.IMAGE.value).setCellRenderer(new ObjectTableCellRenderer());
        jScrollPane1.setViewportView(elementsTable);
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The table pane defaults to 535 wide and may grow; the combo is fixed at 138 wide.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 535, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(jLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(zonesCombo, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE)).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(cancelButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(okButton))).addContainerGap()));
        // Gives the two buttons equal width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{cancelButton, okButton});
        // The table pane is fixed at 248 high, with the zone row and then the button row below it.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 248, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel1).addComponent(zonesCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(okButton).addComponent(cancelButton)).addContainerGap()));
        pack();
    }
}
