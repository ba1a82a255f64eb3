package talberen;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;

class ToastDemoFrame extends JFrame {

    private static final long serialVersionUID = 1L;
    JButton btn = new JButton("Ok");

    public ToastDemoFrame() {
        super("Toast Demo");
        setSize(400, 300);
        //Set the Layout
        setLayout(new FlowLayout());
        //Add the button to frame
        getContentPane().add(btn);
        //Set it to close on Exit 
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        //Add Listeners
        btn.addActionListener(new ToastDemoButtonListener(this));
    }
}
