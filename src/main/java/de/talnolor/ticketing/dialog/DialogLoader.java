/*
 * Serves the screens of a packed dialog file by name: a properties header, a CRLF CRLF separator,
 * then a block of gzip-compressed screens that the header locates by offset and length. The file
 * comes from record 1 of the record store "tktdlg", or from a localized bundled raw resource when
 * no dialog URL is configured or the store cannot be read. loadDialog downloads a new file,
 * replaces the store and checks it by building a loader and decompressing the start screen; each
 * failure deletes the store and shows an alert. The screen cache and the version id are static and
 * shared by all instances, and loadDialog clears both so later loaders read the new file.
 */
package de.talnolor.ticketing.dialog;

import androidx.appcompat.app.AlertDialog;
import de.talnolor.android.R;
import de.talnolor.android.recordstore.RecordStore;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.cloud.support.GzipCodec;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.UrlBuilder;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ErrorDialogs;
import de.talnolor.utils.StringTools;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public final class DialogLoader
{
   /**
    * Maps a screen name to its decompressed bytes for every instance, so after a download it must
    * be cleared before screens are read again, as loadDialog does.
    */
   private static Hashtable screenCache = new Hashtable();
   /**
    * After the constructor this holds only the bytes after the header separator, so header offsets
    * count from its start; with no separator it keeps the whole file.
    */
   private byte[] data;
   /**
    * Header properties; stays empty when no file could be read or no separator was found.
    */
   private Map<String, String> entries;
   /**
    * Version id read once by getVersionId and reset to null by loadDialog.
    */
   public static String cachedVersionId = null;
   public static String versionKey = "versionid";
   /**
    * Ids accepted by getScreenName; each selects one header key.
    */
   public static int startScreenId = 1;
   public static int errorScreenId = 2;
   public static int buyConScreenId = 3;
   public static int buyFavScreenId = 4;
   public static int helpScreenId = 5;
   public static int ticketUpdateId = 6;

   public DialogLoader(AppAccessor appContext)
   {
      // Any failure while opening or reading the store is swallowed, leaving data null so the
      // bundled resource is read instead.
      RecordStore rs = null;
      data = null;
      try
      {
         rs = RecordStore.open(appContext.getContext(), "tktdlg", false);
         data = rs.getRecord(1);
      }
      catch (Exception localException) {
      } finally {
         if (rs != null)
         {
            try
            {
               rs.close();
            }
            catch (Exception ignored) {
            }
            rs = null;
         }
      }
      // True when no dialog URL is configured; then the bundled resource is
      // always used instead of the record store.
      boolean noDialogUrl = AppConfig.getInstance().getStringOrNull("webservice.dialog.url") == null;
      if ((noDialogUrl) || (data == null)) {
         // The resource path goes through UrlBuilder.localizeUrl before it is read.
         data = AppUtils.readRawResourceBytes(appContext.getContext(), UrlBuilder.localizeUrl(appContext.getContext(), "/dialog_<LANG2>.dat"));
      }
      entries = new HashMap();
      // the properties header ends at the first CRLF CRLF; the packed screen data follows it
      if (data != null)
         for (int i = 0; i < data.length; i++)
            if ((data[i] == 13) && (data[(i + 1)] == 10) && (data[(i + 2)] == 13) && (data[(i + 3)] == 10)) {
               // Example: if the separator starts at index 30, the bytes before 30 are parsed as
               // the header and data becomes the bytes from index 34 on.
               entries = StringTools.parseProperties(StringTools.copyRange(data, 0, i));
               data = StringTools.copyRange(data, i + 4, data.length);
               return;
            }
   }

   /**
    * Returns true when the download or the store write fails, and false once the check of the
    * stored file has run.
    */
   public static boolean loadDialog(AppAccessor appContext, HttpTransport transport, String dialogName)
   {
      // Both caches are reset before the download, so the version id and screens are read again
      // from whatever file is in use afterwards.
      cachedVersionId = null;
      screenCache = new Hashtable();
      byte[] dialogData;
      try {
         // Example: for the name "tickets" the localized dialog URL gets "tickets.dat" appended.
         dialogName = UrlBuilder.localizeUrl(appContext.getContext(), AppConfig.getInstance().getStringOrNull("webservice.dialog.url")) + dialogName + ".dat";
         System.out.println(dialogName);
         dialogData = transport.getBytes(dialogName);
      } catch (NetworkException ne) {
         // When the transport reports cancelled, the failure is dropped silently and no dialog is
         // shown.
         if (transport.isCancelled())
         {
            return true;
         }
         // The error alert is posted to the UI thread; its button pushes the navigator's root
         // entry.
         AppUtils.runOnUiThread(() -> ErrorDialogs.create(appContext.getContext(), ne, new NetworkErrorListener(appContext)).show());
         return true;
      }
      boolean failed = false;
      Exception recordStoreError = null;
      try {
         // The constructor reads record 1, so the old store is removed before the new bytes go
         // into a freshly created one.
         RecordStore.deleteStore(appContext.getContext(), "tktdlg");
      } catch (Exception ignored) {
      }
      RecordStore rs = null;
      try {
         rs = RecordStore.open(appContext.getContext(), "tktdlg", true);
         rs.addRecord(dialogData, 0, dialogData.length);
      } catch (Exception ex) {
         failed = true;
         recordStoreError = ex;
      } finally {
         if (rs != null)
         {
            try
            {
               rs.close();
            }
            catch (Exception ignored) {
            }
            rs = null;
         }
      }
      if (failed) {
         try {
            // Dropping the half-written store makes later loaders fall back to the bundled
            // resource.
            RecordStore.deleteStore(appContext.getContext(), "tktdlg");
         } catch (Exception ignored) {
         }
         AlertDialog.Builder ald = new AlertDialog.Builder(appContext.getContext());
         ald.setMessage(recordStoreError.toString()).setTitle(appContext.getContext().getResources().getString(R.string.haf_error_caption)).setNegativeButton(R.string.haf_back, new BackButtonListener(appContext));
         ald.show();
         return true;
      }
      try
      {
         // This loader reads the store just written; since the cache was cleared, the start screen
         // is really decompressed from the new data.
         DialogLoader dl = new DialogLoader(appContext);
         if (dl.getScreenName(startScreenId) == null) {
            throw new Exception("Wrong dialog.dat format");
         }
         if (dl.getScreenBytes(dl.getScreenName(startScreenId)) == null) {
            throw new Exception("Error in dialog.dat structur");
         }
      } catch (Exception ex) {
         try {
            // An unusable download is removed so the bundled resource is used instead.
            RecordStore.deleteStore(appContext.getContext(), "tktdlg");
         } catch (Exception ignored) {
         }
         AlertDialog.Builder ald = new AlertDialog.Builder(appContext.getContext());
         ald.setMessage(ex.toString()).setTitle(appContext.getContext().getResources().getString(R.string.haf_error_caption)).setNegativeButton(R.string.haf_back, new StructureErrorListener(appContext));
         ald.show();
      }
      return false;
   }

   /**
    * Looks up "offset length" for the name, e.g. "120 40" decompresses data[120..160); any
    * exception, such as a malformed entry or bad gzip data, yields null and nothing is cached.
    */
   public byte[] getScreenBytes(String name)
   {
      byte[] result = (byte[])screenCache.get(name);
      if (result == null) {
         try {
            // each entry holds "offset length" of the packed screen within the data block
            String enc = entries.get(name);
            String[] encSplit = StringTools.split(enc, " ");
            result = GzipCodec.decompress(StringTools.copyRange(data, Integer.parseInt(encSplit[0]), Integer.parseInt(encSplit[0]) + Integer.parseInt(encSplit[1])));
            // Cached by name only, in the static table shared by all loaders.
            screenCache.put(name, result);
         } catch (Exception e) {
            return null;
         }
      }
      return result;
   }

   /**
    * Returns the header value for a known screen id, or null for an unknown id or an absent key.
    */
   public String getScreenName(int id)
   {
      String res = null;
      if (id == startScreenId) {
         res = entries.get("startscreen");
      } else if (id == errorScreenId) {
         res = entries.get("errorscreen");
      } else if (id == buyFavScreenId) {
         res = entries.get("buyfavscreen");
      } else if (id == buyConScreenId) {
         res = entries.get("buyconscreen");
      } else if (id == ticketUpdateId) {
         res = entries.get("ticketupdate");
      } else if (id == helpScreenId) {
         res = entries.get("helpscreen");
      }
      return res;
   }

   public String readVersionId() {
      return entries.get(versionKey);
   }

   /**
    * Reads the version id on the first call only and keeps it until loadDialog resets it.
    */
   public static String getVersionId(AppAccessor appContext) {
      if (cachedVersionId == null) {
         cachedVersionId = new DialogLoader(appContext).readVersionId();
      }
      return cachedVersionId;
   }
}
