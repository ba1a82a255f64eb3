/*
 * Runs the owning frame's video action on its own named thread, so the caller does not wait for
 * it.
 */
package talberen.panels;

class VideoActionThread extends Thread
{
	final VideoRecordListener owner;
	VideoActionThread(VideoRecordListener owner,String name)
	{
		super(name);
		this.owner = owner;
	}
	public void run()
	{
		owner.frame.videoAction();
	}
}
