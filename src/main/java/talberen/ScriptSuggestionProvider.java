/*
 * Supplies completion suggestions for the script area by running a probe script through the
 * session. The text before the last dot is evaluated as an object, the text after it is the
 * filter, and the probe builds a map of that object's property names to their typeof strings, read
 * back as JSON. Names matching the filter become menu items, and getReplacementPrefix reports the
 * filter from the latest call.
 */
package talberen;

import com.experitest.utils.JSResult;
import com.experitest.scripting.ScriptSession;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class ScriptSuggestionProvider
  implements SuggestionProvider
{
  private String lastToken;
  final ScriptConsoleDialog dialog;
  
  ScriptSuggestionProvider(ScriptConsoleDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public List<Suggestion> getSuggestions(int position, String lineSoFar)
  {
    // Once a lookup has failed, the device is not contacted again.
    if (!dialog.connected) {
      return null;
    }
    List<Suggestion> suggestions = new LinkedList();
    try
    {
      int lastIndexDot = lineSoFar.lastIndexOf('.');
      String evaluationExp = "";
      // For "document.bo" the dot is at 8, so the expression is "document" and the filter "bo";
      // with no dot (-1) or a leading dot the expression stays empty and evaluates as this.
      if (lastIndexDot > 0) {
        evaluationExp = lineSoFar.substring(0, lastIndexDot);
      }
      String filter = lineSoFar.substring(lastIndexDot + 1);
      lastToken = filter;
      String script = buildEvalScript(evaluationExp);
      
      ScriptSession appiumDeviceManager = dialog.context;
      
      com.experitest.utils.JSResult result = JSResult.createJSResult(appiumDeviceManager.runJavaScript(script, 100L));
      if (!result.isSucceed()) {
        return null;
      }
      String data = result.getResult();
      
      HashMap<String, String> retMap = new Gson().fromJson(data, HashMap.class);
      for (Map.Entry<String, String> entry : retMap.entrySet()) {
        // An exact match is left out, since completing it would add nothing.
        if ((entry.getKey().startsWith(filter)) && (!entry.getKey().equals(filter))) {
          suggestions.add(new ValueMenuItem(dialog, entry.getKey(), entry.getValue()));
        }
      }
    }
    catch (Exception e)
    {
      ScriptConsoleDialog.log.error("Can't get suggestion list.", e);
      // Any failure, from the script run or the JSON parse, turns suggestions off for the whole
      // dialog.
      dialog.connected = false;
      return null;
    }
    // An empty result is reported as null, as are the failure cases above.
    if (suggestions.size() < 1) {
      return null;
    }
    return suggestions;
  }
  
  @Override
  public String getReplacementPrefix()
  {
    return lastToken;
  }
  
  private String buildEvalScript(String evaluationExp)
  {
    String js = "";
    if (evaluationExp.isEmpty()) {
      evaluationExp = "this";
    }
    js = js + "result={};succeed=false;";
    js = js + "var evalExp=" + evaluationExp + ";";
    js = js + "succeed=true;";
    // A falsy expression leaves result empty and succeed false instead of enumerating it.
    js = js + "if(!evalExp){succeed=false;}";
    js = js + "else{";
    js = js + "for(var attrib in evalExp){";
    js = js + "result[attrib]=typeof(evalExp[attrib]);";
    js = js + "}";
    js = js + "}";
    return js;
  }
}
