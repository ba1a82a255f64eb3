/*
 * Tries to display a scene dump for one URL taken from an array, as a task that reports success as
 * a Boolean. It reads two query parameters from the URL through the shared SceneLauncher. It then
 * asks the launcher to display on any port until that succeeds, fails fatally or runs out of
 * tries. Before the waits begin, it relaunches once through relaunchWithoutPair with the same
 * array and index.
 */
package talberen;

import com.experitest.common.VersionInfo;
import com.experitest.utils.ThreadUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.openqa.selenium.NotFoundException;

class DumpDisplayTask implements Callable<Boolean> {
     final SceneLauncher launcher;

    final String[] urls;

    final int index;

    DumpDisplayTask(SceneLauncher _launcher, String[] _urls, int _index) {
        this.launcher = _launcher;
        this.urls = _urls;
        this.index = _index;
    }

    @Override
    public Boolean call() {
        // index must lie inside urls, or this throws before the try block is reached.
        String url = urls[index];
        VersionInfo.getLogger(TalbeRenApp.class).debug("Trying to display dump for URL: " + url);
        String pathToSceneImage;
        String sceneUrl;
        long delayMS = 3000L;
        long now = 0;
        boolean firstRun = true;
        int countDown = 15;
        try {
            URI uri = new URI(url);
            List<NameValuePair> nvp = URLEncodedUtils.parse(uri, "UTF-8");
            pathToSceneImage = launcher.getParameter(nvp, "pathToSceneImage");
            sceneUrl = launcher.getParameter(nvp, "m_A_i_N__p_A_g_E__u_R_l");
        } catch (URISyntaxException | NotFoundException e) {
            SceneLauncher.logError(e);
            return false;
        }
        // Retries the display, relaunching once and then waiting 3 seconds between attempts
        while (countDown >= 1) {
            LaunchResult result = launcher.displayOnAnyPort(pathToSceneImage, sceneUrl);
            switch (result) {
                case SUCCESS: return true;
                case FATAL_ERROR: return false;
                default:
                    // Trace: countDown starts at 15, so there are at most 15 attempts. The first
                    // failure relaunches and sets now to the current time plus 3000, and the line
                    // below adds another 3000. So the second attempt waits until about 6 seconds
                    // after the first, and later waits fall on the 3-second grid that now keeps.
                    // When countDown is 1 there is no sleep, and the loop then ends with false.
                    if (firstRun) {
                        launcher.relaunchWithoutPair(urls, index);
                        now = System.currentTimeMillis() + delayMS;
                        firstRun = false;
                    } else if (countDown > 1) {
                        delayMS = now - System.currentTimeMillis();
                        // A slow display call can already be past the target time, and then no
                        // sleep is done.
                        if (delayMS > 0) {
                            ThreadUtils.sleep(delayMS);
                        }
                    }
                    countDown--;
                    now += 3000L;
                    break;
            }
        }
        return false;
    }
}
