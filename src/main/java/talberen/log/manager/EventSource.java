package talberen.log.manager;

/**
 * Sources of log events
 */
public enum EventSource {
    Test_Executor, Test_Recorder, Code_Editor, Device_Viewer
}
