/*
 * Holds the command list of one scenario script and reads and writes it as XML with a commands
 * root and one command element per named command, encrypted unless script encryption is off or
 * plain-text mode is on. save and load both return early under a read-only license. After saving,
 * the registry is refreshed, the app is told the new name, and the C# or Eclipse add-on, or a full
 * license, also gets C# and Java test code written beside the script. A trailing empty Command
 * serves as the slot for the next entry: load and newScenario add one, and addCommand removes it
 * before appending.
 */
package talberen.scriptbuilder;

import com.experitest.config.AppConstants;
import com.experitest.image.settings.runtime.RuntimeSettings;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandRegistry;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.FileUtils;
import com.experitest.licenseutil.LicenseAddon;
import com.experitest.licenseutil.LicenseInfo;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.utils.EncryptUtils;
import talberen.DialogUtils;
import talberen.scriptbuilder.codegen.CSharpMsTestTranslator;
import talberen.scriptbuilder.codegen.TranslatorRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ScenarioDocument {
    /**
     * Rows of the scenario in order; commands with a null or empty name are left out when saving.
     */
    private ArrayList<Command> commands = new ArrayList();
    private File scenarioFile = null;
    private String name = null;
    /**
     * Set by addCommand and setChanged, and cleared by save, load and newScenario.
     */
    private boolean changed = false;

    /**
     * Cuts the file name at the last occurrence of character code 46, so "login.xml" gives
     * "login"; a name without one is returned whole.
     */
    public static String baseName(File file) {
        String fileName = file.getName();
        int dotIndex;
        if ((dotIndex = fileName.lastIndexOf(46)) < 0) {
            return fileName;
        } else {
            fileName = fileName.substring(0, dotIndex);
            return fileName;
        }
    }

    public int getColumnCount() {
        return 3;
    }

    public int getRowCount() {
        return this.commands.size();
    }

    public void save() {
        this.save(this.scenarioFile);
    }

    public void save(File file) {
        if (LicenseInfo.getInstance().isReadOnly()) {
            return;
        }

        // The target file is remembered before anything is written.
        this.scenarioFile = file;
        Document document = null;

        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new RuntimeException(e);
        }

        Element root = document.createElement("commands");
        // Stamps the root with the version string from the license info.
        root.setAttribute("version", LicenseInfo.getInstance().getVersion());
        document.appendChild(root);
        Iterator<Command> iterator = this.commands.iterator();

        while (iterator.hasNext()) {
            Command command = iterator.next();
            // Commands with a null or empty name, such as the trailing blank row, are not written.
            if (command.getName() != null && !command.getName().isEmpty()) {
                Element element = document.createElement("command");
                command.writeXml(element, document);
                root.appendChild(element);
            }
        }

        OutputStreamWriter writer = null;
        FileOutputStream stream = null;

        try {
            // Creates or truncates the file; both streams are closed near the end, and a failure
            // there is reported rather than thrown.
            stream = new FileOutputStream(file);
            writer = new OutputStreamWriter(stream, "utf-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        String text;
        // load uses the same condition to decide whether to decrypt, so the two checks must stay
        // in step or saved scripts become unreadable.
        if (!AppConstants.encryptScripts || RuntimeSettings.isPlainTextMode()) {
            TransformerFactory factory = TransformerFactory.newInstance();
            Transformer transformer = null;

            try {
                transformer = factory.newTransformer();
            } catch (TransformerConfigurationException e) {
                try {
                    writer.close();
                } catch (IOException closeError) {
                }

                throw new RuntimeException(e);
            }

            DOMSource source = new DOMSource(document);
            StreamResult result = new StreamResult(writer);
            // Writes UTF-8 with indentation, matching the writer's encoding.
            transformer.setOutputProperty("encoding", "UTF-8");
            transformer.setOutputProperty("indent", "yes");

            try {
                transformer.transform(source, result);
            } catch (TransformerException e) {
                throw new RuntimeException(e);
            }
        } else {
            // The whole serialized document is encrypted as one string and written as text.
            text = FileUtils.toString(document);

            try {
                writer.write(EncryptUtils.encrypt(text, "SCRIPT_ENCRYPTION_KEY_PLACEHOLDER"));
            } catch (Exception e) {
                try {
                    writer.close();
                } catch (IOException closeError) {
                }

                throw new RuntimeException(e);
            }
        }

        try {
            writer.close();
            stream.close();
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }

        this.changed = false;
        this.scenarioFile = file;
        text = this.scenarioFile.getName();
        // Drops the last four characters as the extension, so "login.xml" gives "login"; unlike
        // baseName, this assumes a four-character suffix.
        this.name = text.substring(0, text.length() - 4);
        // Registry, controller and app context are updated only after the file is closed.
        CommandRegistry.getInstance().refresh();
        AppContext2.getInstance().getController().scriptSaved(this.name);
        AppContext2.getInstance().setScriptName(this.name);
        String code;
        File codeFile;
        // Licensed add-ons also get the scenario as generated test code next to the script
        if (LicenseManager.getInstance().getAddons().contains(LicenseAddon.C_SHARP_ADDON) || LicenseInfo.getInstance().isFullLicense()) {
            // Code is generated from ScenarioManager's current scenario rather than from this
            // document's list.
            code = TranslatorRegistry.getInstance().findTranslator(CSharpMsTestTranslator.name).generate(ScenarioManager.getInstance().getCurrentScenario());
            // The generated file sits in the script's folder, named by the sanitized script name.
            codeFile = new File(file.getParentFile(), TranslatorRegistry.sanitizeClassName(this.name) + ".cs");

            try {
                FileWriter fileWriter = new FileWriter(codeFile);
                fileWriter.write(code);
                fileWriter.close();
            } catch (IOException e) {
                // A write failure is only printed; the script save still counts as done.
                e.printStackTrace();
            }
        }

        if (LicenseManager.getInstance().getAddons().contains(LicenseAddon.ECLIPSE_ADDON) || LicenseInfo.getInstance().isFullLicense()) {
            code = TranslatorRegistry.getInstance().findTranslator("Java (junit 4)").generate(ScenarioManager.getInstance().getCurrentScenario());
            codeFile = new File(file.getParentFile(), TranslatorRegistry.sanitizeClassName(this.name) + ".java");

            try {
                FileWriter fileWriter = new FileWriter(codeFile);
                fileWriter.write(code);
                fileWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public void load(File file) {
        if (LicenseInfo.getInstance().isReadOnly()) {
            return;
        }

        // load shares save's read-only early return, so under that license the current commands
        // stay as they are.
        this.scenarioFile = file;
        String content = null;

        try {
            // The whole file is read to a string and decrypted under the same condition save used
            // to encrypt; any read or decrypt error becomes a RuntimeException.
            content = FileUtils.read(new FileInputStream(file));
            if (AppConstants.encryptScripts && !RuntimeSettings.isPlainTextMode()) {
                content = EncryptUtils.decrypt(content, "SCRIPT_ENCRYPTION_KEY_PLACEHOLDER");
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        ArrayList loaded = CommandRegistry.parseCommands(content);
        Iterator iterator = loaded.iterator();

        while (iterator.hasNext()) {
            Command command = (Command) iterator.next();
            // Older scripts used a different parameter name for this command
            if (command.getName().equals("SetDevice(Title)")) {
                command.setName("SetDevice(Device)");
            }

            // Looks up the registry definition by name and parameter count; when one is found, the
            // command copies from it and takes its parameter list, while commands with no match
            // keep what was parsed.
            Command definition = CommandRegistry.getInstance().findCommand(command.getName(), command.getParameters().size());
            if (definition != null) {
                command.copyFrom(definition, false);
                command.setParameters(definition.getParameters());
            }
        }

        this.commands = loaded;
        // Appends the blank slot only when the list is empty or its last command has a non-empty
        // name.
        if (this.canAppendCommand()) {
            this.commands.add(new Command());
        }

        this.changed = false;
        this.scenarioFile = file;
        // Unlike save, the name comes from baseName, so "a.b.xml" gives "a.b".
        this.name = baseName(file);
    }

    public boolean canAppendCommand() {
        try {
            // True for an empty list or when the last command has a non-empty name; a null name
            // gives false, and any exception counts as true.
            return this.commands.size() == 0 || this.commands.get(this.commands.size() - 1).getName() != null && !this.commands.get(this.commands.size() - 1).getName().isEmpty();
        } catch (Exception e) {
            return true;
        }
    }

    public ArrayList<Command> getCommands() {
        return this.commands;
    }

    public void addCommand(Command command) {
        // The trailing blank row is removed so the new command takes its place; no new blank row
        // is appended afterwards.
        if (this.commands.size() > 0 && this.commands.get(this.commands.size() - 1).getName().isEmpty()) {
            this.commands.remove(this.commands.size() - 1);
        }

        this.commands.add(command);
        this.changed = true;
    }

    public void newScenario() {
        this.commands = new ArrayList();
        this.commands.add(new Command());
        this.name = "Untitled";
        this.changed = false;
        this.scenarioFile = null;
        // Selects the single blank row just added.
        CommandRegistry.getInstance().selectRow(0);
    }

    public File getScenarioFile() {
        return this.scenarioFile;
    }

    public String getName() {
        // A null name reads as "Untitled"; otherwise all whitespace is removed, so " My Script "
        // becomes "MyScript".
        return this.name == null ? "Untitled" : this.name.trim().replaceAll("\\s", "");
    }

    public boolean isChanged() {
        return this.changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /**
     * Returns 0 when saved, 1 when nothing needed saving or the license is read-only, the dialog's
     * answer for No or Cancel, and 2 when Save As did not return 0; auto-save applies only to
     * documents that already have a file.
     */
    public int promptSaveChanges(boolean autoSave) {
        if (this.isChanged() && !LicenseInfo.getInstance().isReadOnly()) {
            if (autoSave && this.getScenarioFile() != null) {
                this.save();
                return 0;
            } else {
                int answer = DialogUtils.showConfirmDialog("Save changes to script?", "Save Changes", JOptionPane.YES_NO_CANCEL_OPTION);
                if (answer == JOptionPane.YES_OPTION) {
                    if (this.getScenarioFile() == null) {
                        return SaveAsScriptAction.getInstance().saveAs() == 0 ? 0 : 2;
                    } else {
                        this.save();
                        return 0;
                    }
                } else {
                    return answer;
                }
            }
        } else {
            return 1;
        }
    }

    public int countRunnableCommands() {
        int count = 0;

        Command command;
        // The update clause adds one after each command is fetched, so the result is the number of
        // runnable commands.
        for (Iterator<Command> iterator = this.commands.iterator(); iterator.hasNext(); count += command.isRunnable() ? 1 : 0) {
            command = iterator.next();
        }

        return count;
    }

    /**
     * Maps a position among runnable commands only to its command; with runnable A, non-runnable
     * B, runnable C, index 1 returns C, and an out-of-range index returns null.
     */
    public Command getRunnableCommandAt(int index) {
        int runnableIndex = 0;

        for (Command command : this.commands) {
            if (command.isRunnable()) {
                if (index == runnableIndex) {
                    return command;
                }

                ++runnableIndex;
            }
        }

        return null;
    }

    public void resetAppiumCapabilitiesCommands() {
        // Removes every Appium capability command from the list in place.
        this.commands.removeIf(Command::isAppiumCapability);
    }
}
