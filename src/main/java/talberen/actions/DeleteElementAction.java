/*
 * Deletes every element in the currently selected object containers after the user confirms, then
 * clears the selection in both the project model and the app context. The action is enabled only
 * while the element selection is non-empty, and it is disabled whenever the current zone changes.
 */
package talberen.actions;

import talberen.DialogUtils;

import com.experitest.image.ImageElement;
import com.experitest.image.ObjectContainer;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.ProjectModel;
import com.experitest.utils.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class DeleteElementAction extends BaseAction
{
    private static DeleteElementAction action = new DeleteElementAction();

    public static DeleteElementAction getInstance()
    {
        return action;
    }

    private DeleteElementAction()
    {
        super(Messages.getString("delete.Element.Action.text"), "DeleteElementAction");

        putValue(SHORT_DESCRIPTION, getName());
        putValue(MNEMONIC_KEY, 	new Integer(KeyEvent.VK_D));
        // Ctrl+Alt+D, distinct from DeleteSceneAction's Alt+D.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.ALT_MASK | ActionEvent.CTRL_MASK));

        // Starts disabled until objectSelectionChanged reports selected elements.
        setEnabled(false);
    }

    @Override
    public void act(ActionEvent e)
    {
        if(DialogUtils.showConfirmDialog(Messages.getString("delete.Element.Dialog.message"),
        		Messages.getString("delete.Element.Dialog.title"), JOptionPane.OK_CANCEL_OPTION)
	       == JOptionPane.OK_OPTION)
        {
            Set<ObjectContainer> selectedObjectContainers = ProjectModel.getInstance().getCurrentlySelectedObjectContainers();

            for(ObjectContainer objectContainer : selectedObjectContainers)
            {
                // The element list is read before its container is removed, then each element is
                // removed one by one.
                List<ImageElement> e2 = objectContainer.getObjects();
                                                                              
                ElementModel.getInstance().removeContainer(objectContainer);
                for (ImageElement i : e2)
                	ElementModel.getInstance().removeElement(i);
            }

            // Afterwards nothing stays selected: the model selection is cleared, the table is
            // refreshed and the app context gets an empty array.
            ProjectModel.getInstance().clearSelection();
            ProjectModel.getInstance().fireTableDataChanged();
            AppContext2.getInstance().setSelectedObjects(new ImageElement[0]);
        }
    }


    @Override
    public void objectSelectionChanged(ImageElement[] imageElements)
    {
        // A null or empty array disables the action; one or more elements enable it.
        setEnabled(imageElements != null && imageElements.length != 0);
    }


    @Override
    public void currentZoneChanged(ElementZone currentZone)
    {
        setEnabled(false);
    }
}
