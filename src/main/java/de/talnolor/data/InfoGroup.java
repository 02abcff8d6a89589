/*
 * Groups info texts under a title, with one main info entry.
 */
package de.talnolor.data;

import java.util.List;

public interface InfoGroup {
   InfoText getInfo();

   List<InfoText> getInfos();

   String getTitle();
}
