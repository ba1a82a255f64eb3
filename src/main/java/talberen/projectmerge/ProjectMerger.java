/*
 * Imports projects from an external directory into the workspace. Each project found there is
 * loaded and matched by name with a workspace project, and a new project is created if none
 * exists. Elements whose images are all inside the source directory and new to the target are
 * copied there along with their properties and scene files. Elements that conflict are skipped and
 * listed in a warning. The action ends by refreshing the project view and showing a summary of
 * what was merged.
 */
package talberen.projectmerge;

import com.experitest.image.ImageElement;
import com.experitest.image.ImageHolder;
import com.experitest.image.ImageItem;
import com.experitest.image.ProjectSaver;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.FileUtils;
import com.experitest.utils.Messages;

import talberen.DialogUtils;
import talberen.actions.RefreshProjectAction;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ProjectMerger {

   /**
    * Each failed check shows a dialog and returns before any file is read or written; merging the
    * workspace projects directory into itself is rejected.
    */
   public static void mergeProjects(File projectsDir) {

      if (!projectsDir.exists()) {
         new DialogUtils().showMessage(Messages.getString("projectMerge.Dialog.message1", projectsDir.getAbsolutePath()), Messages.getString("projectMerge.Dialog.title1"));
         return;
      }

      if (!AppContext2.getInstance().isValidDirectory(projectsDir)) {
         new DialogUtils().showMessage(Messages.getString("projectMerge.Dialog.message2", projectsDir.getAbsolutePath()), Messages.getString("projectMerge.Dialog.title1"));
         return;
      }

      if (projectsDir.equals(AppContext2.getInstance().getWorkspace().getProjectsDirectory())) {
         new DialogUtils().showMessage(Messages.getString("projectMerge.Dialog.message3"), Messages.getString("projectMerge.Dialog.title1"));
         return;
      }

      // Only entries that pass the filter and that ImageItem.isProject accepts count as projects
      // to merge.
      File[] files = projectsDir.listFiles(new ProjectFileFilter());

      ArrayList<File> projects = new ArrayList<File>();
      for (int i1 = 0; i1 < files.length; i1++) {
         if (ImageItem.isProject(files[i1])) {
            projects.add(files[i1]);
         }
      }

      if (projects.size() == 0) {
         new DialogUtils().showMessage(Messages.getString("projectMerge.Dialog.message4", projectsDir.getAbsolutePath()), Messages.getString("projectMerge.Dialog.title1"));
         return;
      }

      StringBuffer instMessage = new StringBuffer(); // Message to report to the user about the status of all merges.
      instMessage.append(Messages.getString("projectMerge.Dialog.message5"));


      for (File projectFile : projects) {

         if (!ImageItem.isProject(projectFile))
            continue;

         String rootProjectName = ImageItem.readProjectName(projectFile);

         if (rootProjectName == null)
            continue;

         // The source project is loaded from disk, and its target is the workspace project with
         // the same name, if one exists.
         ImageItem rootProject = ImageItem.load(projectFile, rootProjectName, null);
         ImageItem localProject = (ElementModel.getInstance().getProject(rootProjectName));

         if (localProject == null) {
            // The new target uses the source directory's name under the workspace projects
            // directory and starts with no elements.
            localProject = new ImageItem(new File(AppContext2.getInstance().getWorkspace().getProjectsDirectory(), rootProject.getDirectory().getName()), rootProject.getName(), new ArrayList(), rootProject.getType());
         }

         StringBuffer updatedElements = new StringBuffer();
         StringBuffer warningMessage = new StringBuffer();
         // first is set once for each project, not for each element, so warningMessage becomes one
         // comma-joined list of every conflicting image in the project.
         boolean first = true;
         boolean unmergable = false;
         int numMerged = 0;
         boolean firstMerged = true;

         for (ImageElement element : rootProject.getElements()) {

            ArrayList<ImageHolder> holderList = element.getHolders();
            boolean conflicts = false;
            ArrayList oldHolders = new ArrayList();

            for (ImageHolder holder : holderList) {

               oldHolders.add(holder.getFile());

               // An image stored outside the source directory cannot be moved by the prefix
               // rewrite below, so its whole element is skipped.
               if (!holder.getFile().getAbsolutePath().contains(projectsDir.getAbsolutePath())) {
                  conflicts = true;
                  unmergable = true;
                  if (!first) {
                     warningMessage.append(", ");
                  }
                  warningMessage.append(holder.getFile().getName());
                  first = false;
               }

               // An image name already present in the target also blocks the element; an image
               // that fails both checks is listed twice.
               if (localProject.containsImage(holder.getFile().getName())) {
                  conflicts = true;
                  unmergable = true;
                  if (!first) {
                     warningMessage.append(", ");
                  }
                  warningMessage.append(holder.getFile().getName());
                  first = false;
               }

            }

            if (!conflicts) {
               // Go ahead and merge the element since it doesn't conflict w/ the existing project contents.
               localProject.getModifiableElements().add(element); // Add to the project's model

               // Copy to disk all new images
               localProject.setModified(true);
               for (ImageHolder holder : holderList) {
                  holder.getSceneName();
                  String oldFileName = holder.getFile().getAbsolutePath();
                  // The path is moved by replacing the source directory prefix with the workspace
                  // projects path, e.g. /imports/p/images/a.png with /imports becomes
                  // <projectsDir>/p/images/a.png.
                  File requestedImageFile = new File(oldFileName.replace(projectsDir.getAbsolutePath(), AppContext2.getInstance().getWorkspace().getProjectsDirectory().getAbsolutePath())); // May exist or not.
                  requestedImageFile.getParentFile().mkdirs();
                  File oldImageFile = holder.getFile();

                  // The holder is pointed at its new location before the copy, so the saved
                  // project refers to the workspace file even if the copy fails and is only
                  // reported.
                  holder.setFile(requestedImageFile);

                  try { FileUtils.copyFile(oldImageFile, holder.getFile()); } catch (IOException e) {
                     ErrorReporter.getInstance().report(e);
                  }

                  String fileName = holder.getFile().getName();
                  // Removing the last four characters assumes a three-letter extension such as
                  // ".png", giving a.properties; an existing target file is never overwritten.
                  File oldPropsFile = new File(oldImageFile.getParentFile(), fileName.substring(0, fileName.length() - 4) + ".properties");
                  File newPropsFile = new File(requestedImageFile.getParentFile(), oldPropsFile.getName());
                  if (oldPropsFile.exists() && !newPropsFile.exists()) {
                     try {
                        FileUtils.copyFile(oldPropsFile, newPropsFile);
                     } catch (IOException e) {
                        ErrorReporter.getInstance().report(e);
                     }
                  }


                  String sceneName = holder.getSceneName();
                  // Scene files sit in a "scenes" directory beside the image's parent directory,
                  // and they are copied only if the target does not already have one.
                  File oldSceneFile = new File(new File(oldImageFile.getParentFile().getParentFile(), "scenes"), sceneName);
                  File newSceneFile = new File(new File(requestedImageFile.getParentFile().getParentFile(), "scenes"), sceneName);

                  if (oldSceneFile.exists() && !newSceneFile.exists()) {
                     try {
                        FileUtils.copyFile(oldSceneFile, newSceneFile);
                     } catch (IOException e) {
                        ErrorReporter.getInstance().report(e);
                     }
                  }

               }

               if (!firstMerged) {
                  updatedElements.append(", ");
               }

               updatedElements.append(element.getName());
               firstMerged = false;
               numMerged++;

            }
         }


         // The target is saved even when no element was merged, so a newly created project is
         // written to disk anyway.
         ProjectSaver.save(localProject);

         if (unmergable) {
            new DialogUtils().showMessage(Messages.getString("projectMerge.Dialog.message6", warningMessage), Messages.getString("projectMerge.Dialog.title3"));
         }

         // Projects with no merged elements add nothing to the summary.
         if (numMerged > 0) {
            instMessage.append(localProject.getName());
            instMessage.append(" (" + numMerged + "): ");
            instMessage.append(updatedElements.toString());
            instMessage.append("\n");
         }

      }


      // The project view is refreshed once after all projects, and then the combined summary is
      // shown.
      RefreshProjectAction.getInstance().actionPerformed(null);
      DialogUtils.showInfo(instMessage.toString(), Messages.getString("projectMerge.Dialog.title2"));


   }

}
