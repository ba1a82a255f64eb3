/*
 * Wires the application's singletons together at startup. It installs the default controller UI,
 * subscribes ElementModel to ScenarioExecutor events, and registers actions, models and services
 * with the given AppContext2. It optionally creates the QTP add-in controller, then blocks until
 * ApplicationController has a main frame. Finally it registers the frame's canvas panel and routes
 * the canvas's scene mouse events to the status panel. The frame-dependent steps run last because
 * the canvas panel only exists once the frame does.
 */
package talberen;

import com.experitest.config.AppConstants;
import com.experitest.image.ImageService;
import com.experitest.image.agent.Controller;
import com.experitest.image.agent.DefaultControllerUI;
import com.experitest.image.agent.qtpaddin.QtpAddinController;
import com.experitest.image.support.SupportModel;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.ProjectModel;
import com.experitest.talberen.model.SceneManager;
import com.experitest.device.DeviceManager;
import com.experitest.utils.OsUtils;

import talberen.actions.AddDeviceAction;
import talberen.actions.CaptureAction;
import talberen.actions.DeleteAllScenesAction;
import talberen.actions.DeleteSceneAction;
import talberen.actions.DeleteZoneAction;
import talberen.actions.EditObjectAction;
import talberen.actions.EditZoneAction;
import talberen.actions.ExportQtpRepositoryAction;
import talberen.actions.ExtractColorAction;
import talberen.actions.ExtractElementAction;
import talberen.actions.ExtractOcrTextAction;
import talberen.actions.FirstSceneAction;
import talberen.actions.LastSceneAction;
import talberen.actions.MoveObjectDownAction;
import talberen.actions.MoveObjectUpAction;
import talberen.actions.MoveToZoneAction;
import talberen.actions.NewZoneAction;
import talberen.actions.NextSceneAction;
import talberen.actions.PreviousSceneAction;
import talberen.actions.SaveZoneAction;
import talberen.actions.DeleteElementAction;
import talberen.actions.SwitchWindowAction;
import talberen.actions.ToTextAction;
import talberen.app.controller.ApplicationController;
import talberen.scriptbuilder.ClipboardModel;
import talberen.scriptbuilder.ScenarioManager;
import talberen.scriptbuilder.ScriptBuilder2;
import talberen.scriptbuilder.ScenarioExecutor;
import talberen.scriptbuilder.ShowCodeAction;
import talberen.tablemodel.StayAwakeService;

public class StudioBootstrap {

    public static void registerModels(final AppContext2 app) {
        // Set before any registration, so the controller UI is already in place when the
        // registered components start working.
        Controller.controllerUI = new DefaultControllerUI();
        
        // ElementModel receives scenario execution events here and is also registered with the
        // context just below.
        ScenarioExecutor.getInstance().addListener(ElementModel.getInstance());

        app.register(ScenarioManager.getInstance());
        app.register(ElementModel.getInstance());
        app.register(CaptureAction.getInstance());
        app.register(AddDeviceAction.getInstance());
        app.register(SwitchWindowAction.getInstance());
        app.register(DeleteElementAction.getInstance());
        app.register(DeleteSceneAction.getInstance());
        app.register(DeleteAllScenesAction.getInstance());
        app.register(EditZoneAction.getInstance());
        app.register(ExtractElementAction.getInstance());
        // StayAwakeService is registered on every platform except macOS.
        if (!OsUtils.isOsx()) {
        	app.register(StayAwakeService.getInstance());
        }
        app.register(ExtractOcrTextAction.getInstance());
        app.register(ExtractColorAction.getInstance());
        app.register(MoveToZoneAction.getInstance());
        app.register(FirstSceneAction.getInstance());
        app.register(NextSceneAction.getInstance());
        app.register(PreviousSceneAction.getInstance());
        app.register(LastSceneAction.getInstance());
        app.register(EditObjectAction.getInstance());
        app.register(MoveObjectUpAction.getInstance());
        app.register(MoveObjectDownAction.getInstance());
        app.register(SaveZoneAction.getInstance());
        app.register(NewZoneAction.getInstance());
		app.register(ExportQtpRepositoryAction.getInstance());
		app.register(DeleteZoneAction.getInstance());
		app.register(ToTextAction.getInstance());
        app.register(SceneManager.getInstance());
        app.register(ProjectModel.getInstance());
        app.register(ImageService.getInstance());
        app.register(ScriptBuilder2.getInstance());
        app.register(DeviceManager.getInstance());
        app.register(ClipboardModel.getInstance());
        app.register(ShowCodeAction.getInstance());
		app.register(SupportModel.getInstance());
		
		if (AppConstants.qtpAddinEnabled) {
			// Called only to create the controller; the returned instance is not kept here.
			QtpAddinController.getInstance();
		}
        // give the main frame time to be created
        while (ApplicationController.getInstance().getFrame() == null) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        app.register(ApplicationController.getInstance().getFrame().canvasPanel);
        
        // The status panel listens to mouse events on the canvas scene.
        ApplicationController.getInstance().getFrame().canvasPanel.addSceneMouseListener(ApplicationController.getInstance().getFrame().statusPanel);
    }
}
