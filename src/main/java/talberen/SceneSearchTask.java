/*
 * Runs an image search inside a zone of the current scene as a background Task, and also serves as
 * the Progress callback handed to that search. The ScenePanel's listeners get taskStart before the
 * work and taskEnd in a finally block, so each start is paired with an end, even on an early
 * return or an exception. Matches are tagged with the first search image, passed to the canvas
 * panel as temporary objects, and counted into the frame's status message. The zone and images are
 * cleared at the end, so running the same task again returns at once.
 */
package talberen;

import com.experitest.image.ImageEntry;
import com.experitest.image.ImageItem;
import com.experitest.image.SearchableImage;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.ImageHolder;
import com.experitest.talberen.model.SceneManager;
import com.experitest.utils.Messages;
import com.experitest.utils.Progress;

import talberen.app.controller.ApplicationController;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdesktop.application.Task;

class SceneSearchTask extends Task implements Progress {
    final ScenePanel viewer;
    private ElementZone zone;
    private SearchableImage[] images;
    /**
     * Set from outside to ask the search to stop. It is reported through isCancled and the
     * two-argument setProgressStat, and checked again after findMatches returns.
     */
    public boolean stop = false;
    /**
     * Search range given through setMinMaxBounds. A max of 0 means no range was set and turns
     * progress messages off.
     */
    int min;
    int max;

    public SceneSearchTask(ScenePanel viewer, ElementZone searchZone, SearchableImage... searchImages) {
        super(TalbeRenApp.getApp());
        this.viewer = viewer;
        this.min = 0;
        this.max = 0;
        this.zone = searchZone;
        this.images = searchImages;
    }

    @Override
    public boolean isCancled() {
        return this.stop;
    }

    @Override
    public void setMinMaxBounds(int min, int max) {
        this.max = max;
        this.min = min;
    }

    @Override
    protected Object doInBackground() {
        for (Iterator iterator = this.viewer.listeners.iterator(); iterator.hasNext();) {
            ImageSelectionListener l = (ImageSelectionListener) iterator.next();
            l.taskStart();
        }
        try {
            this.setMessage(Messages.getString("scenesPanel.ScanningMessage.text"));
            ApplicationController.getInstance().getFrame().setStatusMessage(Messages.getString("scenesPanel.WorkingMessage.text2"));
            this.setProgress(0, 0, 1);
            // With nothing to search, the status is cleared and the task ends with no result.
            if (this.zone == null || this.images == null || this.images.length == 0 || this.images[0] == null) {
                ApplicationController.getInstance().getFrame().setStatusMessage("");
                return null;
            }
            System.out.println("Launch search task for: ");
            Rectangle zoneArea = this.zone.getArea();
            System.out.println("Search in zone: " + this.zone.getName() + " rec: " + zoneArea);
            // Always (0,0), so the rectangle built below is a copy of the zone's area.
            java.awt.Point trans = new java.awt.Point(0, 0);
            // When the panel has a scene image, it is handed to the panel's current zone together
            // with a rectangle covering the whole image.
            if (this.viewer.currentSceneImg != null) {
                this.viewer.currentZone.setSceneImage(this.viewer.currentSceneImg, new Rectangle(0, 0, this.viewer.currentSceneImg.getWidth(), this.viewer.currentSceneImg.getHeight()));
            }
            ImageHolder holder = SceneManager.getInstance().getCurrent();
            if (holder == null || holder.getImage() == null) {
                ApplicationController.getInstance().getFrame().setStatusMessage("");
                return null;
            }
            Rectangle r;
            // A zone without an area searches the whole current image: an 800 by 600 image gives
            // the rectangle (0,0,800,600).
            if (zoneArea == null) {
                r = new Rectangle(0, 0, holder.getImage().getWidth(), holder.getImage().getHeight());
            } else {
                r = new Rectangle(zoneArea.x + trans.x, zoneArea.y + trans.y, zoneArea.width, zoneArea.height);
            }


            // Passing this as the progress object is how setProgressStat and isCancled are offered
            // to the search.
            ArrayList<ImageEntry> res = ImageItem.findMatches(holder.getImage(), r, new java.awt.Point(0, 0), this, this.images );

            // A stop request discards the results, so nothing is tagged or shown.
            if (this.stop) {
                ApplicationController.getInstance().getFrame().setStatusMessage("");
                return null;
            }
            if (res.size() == 0) {
                ApplicationController.getInstance().getFrame().setStatusMessage(Messages.getString("scenesPanel.NotFoundMessage.text"));
            } else if (res.size() == 1) {
                ApplicationController.getInstance().getFrame().setStatusMessage(Messages.getString("scenesPanel.FoundOnceMessage.text"));
            } else {
                ApplicationController.getInstance().getFrame().setStatusMessage(Messages.getString("scenesPanel.FoundNtimesMessage.text", new Object[]{res.size()}));
            }
            System.out.println("Founds obj: " + this.images[0].getName() + " " + res.size() + " times");
            // Every match is tagged with images[0], even when more search images were passed.
            for (ImageEntry e : res) {
                e.setMatchedImage(this.images[0]);
            }
            // The canvas gets its own list rather than res itself.
            ApplicationController.getInstance().getFrame().canvasPanel.addTempObject(new ArrayList<>(res));
            this.setMessage(Messages.getString("scenesPanel.DoneMessage.text"));
            return null;
        } finally {
            for (Iterator iterator = this.viewer.listeners.iterator(); iterator.hasNext();) {
                ImageSelectionListener listener = (ImageSelectionListener) iterator.next();
                listener.taskEnd();
            }
            // Clearing the fields drops the references and makes any rerun hit the empty-input
            // return above.
            this.images = null;
            this.zone = null;
        }
    }

    @Override
    public void setProgressStat(int imgIndex) {
        if (this.max != 0) {
            if (imgIndex == 0) {
                return;
            }
            // Reports progress in tenths of the range. With min 0 and max 250 the step is 25, so
            // index 50 shows 2 and index 60 shows nothing. A range under 10 gives a step of 0 and
            // no messages.
            int step = (this.max - this.min) / 10;
            if (step != 0 && imgIndex % step == 0) {
                int ix = imgIndex / step;
                ApplicationController.getInstance().getFrame().setStatusMessage(Messages.getString("scenesPanel.WorkingMessage.text1", new Object[]{ix}));
            }
        }
    }

    /**
     * Returns only the stop flag; index and str are not used.
     */
    public boolean setProgressStat(int index, String str) {
        return this.isCancled();
    }

    @Override
    public void dispose() {
    }
}
