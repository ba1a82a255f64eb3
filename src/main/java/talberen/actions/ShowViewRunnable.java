/*
 * Runnable that, when run, asks the AudioSettings singleton to show its view.
 */
package talberen.actions;

import talberen.audio.AudioSettings;

class ShowViewRunnable implements Runnable
{
    ShowViewRunnable(AudioSettingsAction action)
    {
        m_action = action;
    }

    @Override
    public void run()
    {
        AudioSettings.INSTANCE.showView();
    }

    final AudioSettingsAction m_action;
}
