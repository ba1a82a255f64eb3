/*
 * Subclassing the token keeps List<SavedItem> at runtime, so Gson builds SavedItem elements
 * instead of generic maps.
 */
package talberen.manual.buttons;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class SavedItemListToken extends TypeToken<List<SavedItem>> {

}
