/*
 * Turns a scenario's command list into a UFT script, one statement per command, between a fixed
 * header and footer. The header connects to the local agent on the project's agent port and sets
 * the project base directory, and the footer releases the device. generate walks the commands,
 * swaps in a registry overload when the method has several, writes the return-value prefix and
 * then asks buildStatement for the call text. buildStatement routes object commands through
 * splitCallParts, and every route ends in buildArguments to render the parameter list. One counter
 * inside generate numbers the result variables across the whole script.
 */
package talberen.scriptbuilder.codegen;

import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.talberen.command.CommandRegistry;
import com.experitest.talberen.command.ParameterType;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ArgumentKinds;
import com.experitest.licenseutil.LicenseInfo;
import talberen.scriptbuilder.ScenarioDocument;

import java.util.ArrayList;
import java.util.HashMap;

public class UftScriptGenerator implements ScriptGenerator {

	@Override
	public String generate(ScenarioDocument doc) {
	    StringBuffer scriptBuffer = new StringBuffer();

	    // The regex replaceAll turns each single backslash in the base directory into two, so
	    // C:\proj becomes C:\\proj inside the quoted string.
	    String start = "STUtils(\"Globals\").Connect \"127.0.0.1\", " + AppContext2.getInstance()
	            .getAgentPort() + ", 30000" + LicenseInfo.LINE_SEPARATOR 
	            + "STUtils(\"Globals\").SetProjectBaseDirectory \""   
	            + AppContext2.getInstance().getProject().getBaseDirectory().getAbsolutePath().replaceAll("\\\\",  "\\\\\\\\") + "\"" + LicenseInfo.LINE_SEPARATOR ;
	    
	    String end = "STUtils(\"Globals\").ReleaseDevice \"\", true, false, true";
	    scriptBuffer.append(start);

	    // Shared index for result variable names, raised by every STRING, STRING_ARRAY, BOOL and
	    // INT command. A STRING then an INT then a STRING give str0, int1 and str2.
	    int strint = 0;
	    
	    ArrayList<Command> commands = doc.getCommands();
	    HashMap commandsMap = CommandRegistry.getInstance().getCommandsByMethod();
	    for (Command command : commands) {
	        String statment;

	    	// Commands with no method produce no output at all, not even a blank line.
	    	if (command.getMethod() == null){
	    		continue;
	    	}
	    	
	        // A comment command becomes a line starting with an apostrophe, using the value of its
	        // first parameter, so it needs at least one parameter.
	        if ("comment".equals(command.getMethod())) {
	            scriptBuffer.append("' ");
	            CommandParameter comment = command.getParameters().get(0);
	            scriptBuffer.append(comment.getValue());
	            scriptBuffer.append(LicenseInfo.LINE_SEPARATOR);
	            
	            continue;
	        }
	        
	        // Try getting the overload with the most parameters.
	        if (commandsMap.containsKey(command.getMethod()) && ((ArrayList<Command>)commandsMap.get(command.getMethod())).size() > 1){

	        	// If no overload passes the version check, chosenCommand stays the user's own
	        	// command and nothing is replaced.
	        	Command chosenCommand = command; 	// The method the user has selected.
	        	Command copyOfChosenCmd; 			// Will store the new method and overriding the last values.
	        	int maxParams = 0; 					// Save the max amount of param.
	        	ArrayList<Command> cmdList = (ArrayList<Command>)commandsMap.get(command.getMethod());
	        	
	        	// The strict greater-than keeps the first overload met in the registry list when
	        	// two have the same, largest parameter count. Only overloads whose version is at
	        	// least the project version are considered.
	        	for (Command c: cmdList) {
					if (c.getParameters().size() > maxParams && c.getVersion() >= AppContext2.getInstance().getProject().getVersion()){
						maxParams = c.getParameters().size();
						// Copying lets the user's values be written into the overload below
						// without changing the command held by the registry.
						chosenCommand = c.copy(); // the registry's command stays as it is
					}
	        	}
	        	
	        	// Copy the values the user set into the chosen overload.
	        	if (!chosenCommand.getName().equals(command.getName())){	        		
	        		// The user set parameters. (old values)
	                for (CommandParameter oldParam: command.getParameters()){
		                // The newer version parameter.
	                	for (CommandParameter newParam: chosenCommand.getParameters()){
		                	// Values move across by parameter name. Parameters of the chosen
		                	// overload with no matching name keep whatever value the copy carried.
		                	if (oldParam.getName().equals(newParam.getName())){
		                		newParam.setValue(oldParam.getValue());
		                	}
		                }
	        		}
	                // Sets the new method with the old parameter values.
	                copyOfChosenCmd = chosenCommand;
	                copyOfChosenCmd.setEnabled(command.isEnabled()); // The new cmd now has to be enabled\disabled from the old cmd.
	                command = copyOfChosenCmd;
	        	}
	        }
	        
	        // A leading apostrophe turns the whole statement into a comment for a disabled
	        // command.
	        if (!command.isEnabled()) {
	            scriptBuffer.append("'");
	        }
	
	        boolean commandVoid = false;
	        boolean ifStatement = false;
	        
	        switch (command.getReturnType()) {
	            case STRING:
	                scriptBuffer.append("str" + strint + " = ");
	                strint++;
	                
	                break;
	            case STRING_ARRAY:
	                scriptBuffer.append("strArray" + strint + " = ");
	                strint++;
	                
	                break;
	           
	            // A boolean result is tested in an If block rather than assigned. It still uses up
	            // a counter index without naming a variable.
	            case BOOL:
	                scriptBuffer.append("if (");
	                ifStatement = true;
	                strint++;
	                
	                break;
	                
	            case INT:
	                scriptBuffer.append("int" + strint + " = ");
	                strint++;
	                
	                break;
	
	            // Void calls get no assignment, and buildStatement writes them without
	            // parentheses.
	            case VOID:
	                commandVoid = true;
	                
	                break;

	            default:
	                break;
	        }

	        statment = buildStatement(command, commandVoid);
	        scriptBuffer.append(statment);
	        
	        if (ifStatement) {
	            scriptBuffer.append(") Then" + LicenseInfo.LINE_SEPARATOR);
	            // The body of the If is only a commented placeholder. The closing End if is
	            // commented out too when the command is disabled, so the block stays balanced.
	            scriptBuffer.append("'<If statement>" + LicenseInfo.LINE_SEPARATOR);
	            if (command.isEnabled()) {
	                scriptBuffer.append("End if" + LicenseInfo.LINE_SEPARATOR);
	            } else {
	                scriptBuffer.append("'End if" + LicenseInfo.LINE_SEPARATOR);
	            }
	        } else {
	            scriptBuffer.append(LicenseInfo.LINE_SEPARATOR);
	        }
	    }
	
	    // The footer goes last and gets no trailing line separator.
	    scriptBuffer.append(end);
	    
	    return scriptBuffer.toString();
	}


    @Override
    public String getDisplayName() {
        return "HP Unified Functional Testing (UFT)";
    }

    @Override
	public String getMimeType() {
		return "text/vb";
	}

    /**
     * Builds the UFT call for a single command.
     *
     * @param command the command to render
     * @param commandVoid whether the command returns nothing
     */
    public String buildStatement(Command command, boolean commandVoid) {
        // Filled only for object commands. It splits their parameters into zone, element and
        // remaining arguments.
        CallTarget split = null;
        StringBuffer buffer = new StringBuffer();

        switch (command.getKind()) {
            case device:
                buffer.append("STDevice(\"ActiveDevice\").");
                buffer.append(firstCharToUpper(command.getFunctionName()));
                // A call with a result wraps its arguments as "( ... )", and the closing " )" is
                // added after the switch. A void call takes its arguments after a space.
                if (commandVoid){
                	buffer.append(" ");
                }else{
                	buffer.append("( ");
                }
                buffer.append(buildArguments(command.getParameters()));
                    
                break;
            case utils:
                buffer.append("STUtils(\"Globals\").");
                buffer.append(firstCharToUpper(command.getFunctionName()));
               	if (commandVoid){
            		buffer.append(" ");
               	}else{
               		buffer.append("( ");
               	}
                buffer.append(buildArguments(command.getParameters()));
                
                break;
            case object:
                split = splitCallParts(command.getParameters());
                if (split.zone != null) {
                    // For TEXT, NATIVE and WEB zones, the zone name goes into the STDynamic
                    // selector and the element, if any, becomes the first argument.
                    if (split.zone.getValue().equals("TEXT") || split.zone.getValue().equals("NATIVE") || split.zone.getValue().equals("WEB")) {
                        buffer.append("STDynamic(\"");
                        buffer.append(split.zone.getValue());
                        buffer.append("\").");
                        if (split.element != null) {
                            split.arguments.add(0, split.element);
                        }
                        buffer.append(firstCharToUpper(command.getFunctionName()));
                        if (commandVoid){
                    		buffer.append(" ");
                       	} else {
                       		buffer.append("( ");
                       	}
                        buffer.append(buildArguments(split.arguments));
                    } else if (split.zone.getValue().equals("runtime")) {
                    	buffer.append("STDynamic(\"ANY\").");
                        buffer.append(firstCharToUpper(command.getFunctionName()));
                    	if (commandVoid){
                    		buffer.append(" ");
                    	} else {
                    		buffer.append("( ");
                    	}
                        split.arguments.add(0, split.element);
                        split.arguments.add(split.zone);
                        buffer.append(buildArguments(split.arguments));
                        if (!commandVoid){
                        	buffer.append(" )");
                        }
                        
                        return buffer.toString();
					} else if (command.getMethod().equalsIgnoreCase("getText")) {
						buffer.append("STDynamic(\"ANY\").GetText");
						buffer.append(" \"" + split.zone.getValue() + "\"");

						return buffer.toString();
					} else {
                        // For any other zone, the call is chained through STZone and STElement,
                        // naming both the zone and the element.
                        if (split.element != null) {
                            buffer.append("STZone(\"");
                            buffer.append(split.zone.getValue());
                            buffer.append("\").");                            
                            buffer.append("STElement(\"");
                            buffer.append(split.element.getValue());                            
                            buffer.append("\").");
                            buffer.append(firstCharToUpper(command.getFunctionName()));
                            if (commandVoid){
                        		buffer.append(" ");
                        	}else{
                        		buffer.append("( ");
                        	}
                            buffer.append(buildArguments(split.arguments));
                        }
                    }
                }
            default:break;
        }
    	if (!commandVoid){
    		buffer.append(" )");
    	}
        return buffer.toString();
    }


    /**
     * Keeps parameter order. The first zone-type parameter becomes the zone, and after it the
     * first element-type parameter becomes the element; everything else stays an argument. For
     * [zone, element, text], zone and element are set and arguments is [text]. An element
     * parameter that comes before any zone stays among the arguments.
     */
    private static CallTarget splitCallParts(ArrayList<CommandParameter> parameters) {
        CallTarget target = new CallTarget();

        target.arguments = new ArrayList<CommandParameter>();
        boolean zoneFound = false;
        boolean elementFound = false;
        for (CommandParameter commandParameter : parameters) {
            boolean addedTo = false;

            if (!zoneFound) {
                if (ArgumentKinds.isZoneType(commandParameter.getType())) {
                    zoneFound = true;
                    target.zone = commandParameter;
                    addedTo = true;
                }
            } else if (zoneFound && !elementFound) {
                if (commandParameter.getType() == ParameterType.element) {
                    elementFound = true;
                    target.element = commandParameter;
                    addedTo = true;
                }
            }

            if (!addedTo) {
                target.arguments.add(commandParameter);
            }
        }

        return target;
    }
    
	public String buildArguments(ArrayList<CommandParameter> parameters) {
        StringBuffer buffer = new StringBuffer();

        boolean isFirstArgument = true;
        for (CommandParameter parameter : parameters) {

        	// A parameter without a name writes a leading comma and an empty string, and leaves
        	// isFirstArgument unchanged. A following named argument therefore still adds its own
        	// ", ".
        	if (parameter.getName() == null){ // Uses for populating null arguments.
                buffer.append(" ,\"\"");
                
                continue;
        	}
        			
            if (!isFirstArgument) {
                buffer.append(", ");
            }

            isFirstArgument = false;
            
            // A parameter with no type still gets its separator written but no value.
            if (null != parameter.getType()){
	            switch (parameter.getType()) {
	            	// Integer and boolean values are written bare. All other types are quoted, and
	            	// escapeString is called with the double quote.
	            	case integer:
	            	case bool:
	                buffer.append(parameter.getValue());
	            
	                break;
	            default:
	                buffer.append("\"");
	                buffer.append(parameter.escapeString("\""));
	                buffer.append("\"");
	            
	                break;
	            }
	        }
        }

        return buffer.toString();
	}

	/**
	 * Null or empty input is returned as is. Otherwise only the first character is upper-cased, so
	 * "click" becomes "Click" to match the UFT method names.
	 */
	public static String firstCharToUpper(String functionName) {
	    if ((functionName == null) || (functionName.length() == 0)) {
	        return functionName;
	    } else if (functionName.length() == 1) {
	        return functionName.toUpperCase();
	    } else {
	        return functionName.substring(0, 1).toUpperCase() + functionName.substring(1);
	    }
	}

	@Override
	public String name() {
		return "UFT(QTP) add-on";
	}
}
