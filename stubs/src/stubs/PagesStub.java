/*
 * Stand-in for the app's web pages (info, FAQ, privacy): the HTML files of data/pages under /pages/.
 */
package stubs;

final class PagesStub extends StubServer.FileHandler {
	PagesStub() {
		super("pages", "text/html; charset=utf-8");
	}
}
