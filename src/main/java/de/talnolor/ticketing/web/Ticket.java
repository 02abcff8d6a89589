package de.talnolor.ticketing.web;

/**
 * A ticket bought in the web shop, as the shop page reports it and as TicketStore keeps it (Gson).
 * Times are milliseconds; the content is the ticket page fetched from its URL.
 */
public class Ticket {

	/**
	 * Progress of fetching the ticket page into content.
	 */
	public enum State {
		LOADING, LOADED, FAILED
	}

	/**
	 * HTML is the only kind, so content always holds a page.
	 */
	public enum TicketType {
		HTML
	}

	private String id;
	private String title;
	private String type;
	private String name;
	/**
	 * Price is kept as the shop's text next to currency and is never parsed here.
	 */
	private String price;
	private String currency;
	private long created;
	private long validFrom;
	private long validTo;
	private State state;
	private TicketType ticketType;
	private String content;
	private String url;
	private String errorUrl;
	private int responseCode;
	/**
	 * Set only by setContent; a stored ticket keeps the time of its last fetch.
	 */
	private long fetchTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public long getCreated() {
		return created;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	/**
	 * Begin of validity in milliseconds, set through setValidFrom.
	 */
	public long getValidityBegin() {
		return validFrom;
	}

	public void setValidFrom(long validFrom) {
		this.validFrom = validFrom;
	}

	/**
	 * End of validity in milliseconds, set through setValidTo.
	 */
	public long getValidityEnd() {
		return validTo;
	}

	public void setValidTo(long validTo) {
		this.validTo = validTo;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}

	public TicketType getTicketType() {
		return ticketType;
	}

	public void setTicketType(TicketType ticketType) {
		this.ticketType = ticketType;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Stores the fetched ticket page; the time of the fetch orders the ticket list.
	 */
	public void setContent(String content) {
		this.content = content;
		// Every call, even with null content, moves fetchTime to now, so setting the content again
		// reorders the ticket.
		this.fetchTime = System.currentTimeMillis();
	}

	public long getFetchTime() {
		return fetchTime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getErrorUrl() {
		return errorUrl;
	}

	public void setErrorUrl(String errorUrl) {
		this.errorUrl = errorUrl;
	}

	/**
	 * The HTTP status of the last fetch, shown in the error page's URL.
	 */
	public int getErrorStatus() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}
}
