/*
 * Orders commons-cli Options by an integer rank, looked up in the given map under each option's
 * short name.
 */
package talberen;

import java.util.Comparator;
import java.util.Map;

import org.apache.commons.cli.Option;

final class ReleaseOptionComparator implements Comparator
{
    final Map map;

    ReleaseOptionComparator(Map option) {
        map = option;
    }

    public int compareByRank(Option option, Option option1)
    {
        // Each getOpt() key must map to an Integer. For example, ranks 2 vs 5 give -1, while 5 vs
        // 2 and equal ranks both give 1.
        return ((Integer)map.get(option.getOpt())).intValue() < ((Integer)map.get(option1.getOpt())).intValue() ? -1 : 1;
    }

    public int compare(Object obj, Object obj1)
    {
        return compareByRank((Option)obj, (Option)obj1);
    }
}
