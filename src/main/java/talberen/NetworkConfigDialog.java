/*
 * Edits a private copy of a monitor graph configuration in a modal dialog: a checkbox list of
 * packages and three radio buttons for the time range. The constructor copies the configuration
 * and builds the list from its current packages (checked) followed by the application's other
 * packages (unchecked), then selects the radio button matching the stored time range.
 * getConfiguration writes the chosen radio button and checked package names back into that copy
 * and returns it, while the OK and Cancel buttons get listeners that receive this dialog.
 */
package talberen;

import com.experitest.talberen.MonitorGraph;
import com.experitest.talberen.TimeRange;
import talberen.app.controller.ApplicationController;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

public class NetworkConfigDialog extends ApprovableDialog
{
    /**
     * The dialog's own copy; the caller's object is never modified here, and each call to
     * getConfiguration changes and returns this same instance.
     */
    private MonitorGraph config = null;

    /**
     * Holds one checkbox per package, and each box's text is the package name that
     * getConfiguration reads back, in list order.
     */
    DefaultListModel<JCheckBox> model = new DefaultListModel<JCheckBox>();
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelButton;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JRadioButton min15Radio;
    private javax.swing.JRadioButton min1Radio;
    private javax.swing.JRadioButton min5Radio;
    private javax.swing.JList packagesList;
    private javax.swing.JLabel timeRangeLabel;

    public NetworkConfigDialog(MonitorGraph config)
    {
        super(null, true);
        // The copy must exist before initComponents, which reads this.config's packages and time
        // range to seed the controls.
        this.config = config.copy();
        initComponents(config.getAppPackages());
        // The result starts as cancelled, so the dialog reads as cancelled unless something later
        // clears this flag.
        super.isCancel = true;
        setLocationRelativeTo(ApplicationController.getInstance().getFrame());
    }

    /**
     * If no radio button is selected, the time range copied from the original is kept unchanged.
     */
    public MonitorGraph getConfiguration(){
        if (min1Radio.isSelected()){
            config.setTimeRange(TimeRange.min1);
        }
        else if (min5Radio.isSelected()){
            config.setTimeRange(TimeRange.min5);    
        }
        else if(min15Radio.isSelected()){
            config.setTimeRange(TimeRange.min15);
        }
        ArrayList<String> packages = new ArrayList<>();
        for (int i=0;i<model.getSize();i++){
            JCheckBox jcb = model.getElementAt(i);
            if (jcb.isSelected()){
                packages.add(jcb.getText());
            }
        }
        if (packages.isEmpty()){
            packages.add(config.getTimeRange().name());
        }
    	config.setPackages(packages);
        return config;
    }

    private void initComponents(String appPackages[])
    {
        packagesList = new CheckBoxList(model);
        Set<String> all = new HashSet<String>();
        // Configured packages come first and are checked, and the set drops duplicates, e.g.
        // packages [a, b] with app packages [b, c] give a checked, b checked, c unchecked.
        for (String pkg : (ArrayList<String>) (ArrayList) this.config.getPackages()){
            model.addElement(new JCheckBox(pkg,true));
            all.add(pkg);
        }
        for (String pkg : appPackages){
            if (!all.contains(pkg)){
                model.addElement(new JCheckBox(pkg,false));
                all.add(pkg);
            }
        }
        buttonGroup1 = new ButtonGroup();
        jScrollPane1 = new JScrollPane();
        min1Radio = new javax.swing.JRadioButton();
        min5Radio = new javax.swing.JRadioButton();
        min15Radio = new javax.swing.JRadioButton();
        cancelButton = new javax.swing.JButton();
        cancelButton.addActionListener(new CancelActionListener7(this));
        okButton = new javax.swing.JButton();
        timeRangeLabel = new javax.swing.JLabel();
        timeRangeLabel.setText("Time range:");
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Monitor configuration");
        jScrollPane1.setViewportView(packagesList);

        buttonGroup1.add(min1Radio);
        min1Radio.setText("1 Minutes");
        

        buttonGroup1.add(min5Radio);
        min5Radio.setText("5 Minutes");

        buttonGroup1.add(min15Radio);
        min15Radio.setText("15 Minutes");
        
        // A time range outside these three cases selects no radio button.
        switch (config.getTimeRange()){
        	case min1:
        		min1Radio.setSelected(true);
        		break;
        	case min5:
        		min5Radio.setSelected(true);
        		break;
        	case min15:
        		min15Radio.setSelected(true);
        		break;
        }

        cancelButton.setText("Cancel");
      
        okButton.setText("OK");
        okButton.addActionListener(new OkActionListener5(this));
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(okButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(timeRangeLabel)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(min1Radio)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(min5Radio)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(min15Radio)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Gives OK and Cancel the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(timeRangeLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(min1Radio)
                    .addComponent(min5Radio)
                    .addComponent(min15Radio))
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );

        // Sizing happens here, before the constructor centres the window, so the centring uses the
        // final size.
        this.pack();
    }

}
