package de.talnolor.hci;

public final class R {

	private R() {
	}

	public static final class raw {
		private raw() { }

		public static final int haf_hci_connection_options = 2131755020;
	}
}
