/*
 * Bundles the state kept about one connection: the FullConnection and the request it came from, a
 * place, a tariff ticket and product, and a text with a content type and an extra string. Each
 * field has its own setter except text, which only the three-argument constructor sets.
 */
package de.talnolor.data;

import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.tariff.TariffBuilder;

public class ConnectionContext {

   private TariffBuilder.TariffTicket filter;
   private FullConnection connection;
   private TariffBuilder.TariffProduct setting;
   private Place item;
   /**
    * A context made with the no-argument constructor starts with empty text, WITHOUT_CONTENT and a
    * null extra.
    */
   private String text = "";
   private ContentType status = ContentType.WITHOUT_CONTENT;
   private String extra = null;
   private ConnectionRequest connectionItem;

   public ConnectionContext() {
   }

   public ConnectionContext(String text, ContentType status, String extra) {
      this.text = text;
      this.status = status;
      this.extra = extra;
   }

   public String getText() {
      return this.text;
   }

   public void setStatus(ContentType status, String extra) {
      this.extra = extra;
      this.status = status;
   }

   public String getExtra() {
      return this.extra;
   }

   public ContentType getContentType() {
      return this.status;
   }

   public TariffBuilder.TariffTicket getFilter() {
      return this.filter;
   }

   public void setFilter(TariffBuilder.TariffTicket filter) {
      this.filter = filter;
   }

   public FullConnection getConnection() {
      return this.connection;
   }

   /**
    * Sets the connection and its request together, so the two always come from the same call.
    */
   public void setConnection(FullConnection con, ConnectionRequest item) {
      this.connection = con;
      this.connectionItem = item;
   }

   public ConnectionRequest getConnectionItem() {
      return this.connectionItem;
   }

   public Place getItem() {
      return this.item;
   }

   public void setItem(Place item) {
      this.item = item;
   }

   public TariffBuilder.TariffProduct getSetting() {
      return this.setting;
   }

   public void setSetting(TariffBuilder.TariffProduct setting) {
      this.setting = setting;
   }
}
