/*
 * Evaluates an expression given in prefix order, with each operator pushed before its operands.
 * Every value is a string, and truth values are "1" and "0". evaluate walks the tokens from last
 * to first: operands are resolved through ScriptContext.resolveOrNull, and each operator takes the
 * resolved values to its right. It stores its result in its own token and marks the operands as
 * consumed, so the first token ends up holding the result. Because tokens are rewritten in place,
 * a second evaluate call on the same list throws.
 */
package de.talnolor.ticketing.dialog;

import de.talnolor.app.AppAccessor;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.utils.DisplayFormatter;

import java.util.Vector;

// token types: below 20 binary operators, 20 to 39 unary operators, 40 unresolved operand,
// 50 resolved value, 51 value already consumed by an operator
public final class RpnEvaluator {

	private final class Token {
		int type;
		String value;
		Token(int type, String value) {
			this.type = type;
			this.value = value;
		}
	}
	/**
	 * Tokens in push order; evaluate rewrites their types and values in place.
	 */
	Vector tokens = new Vector();

	private AppAccessor app;

	public RpnEvaluator(AppAccessor app) {
		this.app = app;
	}

	public boolean isEmpty() {
		return tokens.isEmpty();
	}

	/**
	 * Codes 40 and up are reserved for operand states, so only operator codes are accepted here.
	 */
	public void pushOperator(int type) {
		if (type >= 40) { throw new IllegalArgumentException("illegal expression type"); }
		push(type, null);
	}

	public void pushOperand(String value) {
		if (value == null) { throw new IllegalArgumentException("operand must not be null"); }
		push(40, value);
	}

	private void push(int type, String value) {
		tokens.addElement(new Token(type, value));
	}

	public String evaluate(ScriptContext context) {
		int i, j;
		for (i = tokens.size() - 1; i >= 0; i--) {
			Token operat = (Token) tokens.elementAt(i);

			// A text without placeholders resolves to itself, so both literals and $(name)
			// references become values. A placeholder that cannot be resolved fails the whole
			// evaluation.
			if (operat.type == 40) { // unresolved
				// fetch value
				String opdValue = context.resolveOrNull(operat.value);
				if (opdValue == null) { throw new IllegalArgumentException(
						"invalid operand - " + operat.value); }
				operat.value = opdValue;
				operat.type = 50;
			}

			else if (operat.type < 20) { // 2-operand operation
				// find both operands
				for (j = i + 2; j < tokens.size(); j++) {
					if (((Token) tokens.elementAt(j)).type == 50) {
						break;
					}
				}
				// The first operand is always at i + 1; the second is the next resolved token,
				// skipping consumed ones. For [and, eq, a, b, eq, c, d], the eq at index 4 becomes
				// a value first, then the eq at index 1. So "and" pairs index 1 with index 4,
				// passing the consumed tokens at 2 and 3.
				if (j < tokens.size()
						&& ((Token) tokens.elementAt(i + 1)).type == 50) {

					operat.value = applyBinary(operat.type,
							((Token) tokens.elementAt(i + 1)).value, ((Token) tokens
									.elementAt(j)).value);
					operat.type = 50;

					((Token) tokens.elementAt(i + 1)).type = 51;
					((Token) tokens.elementAt(j)).type = 51;
				} else {
					throw new IllegalStateException("bad child expression (2-op)");
				}
			}

			else { // 1-operand operation
				// Tokens already at 50 or 51 reach this branch only on a second pass, which is
				// rejected.
				if (operat.type >= 40) { throw new IllegalStateException(
						"illegal re-evaluation of expression"); }
				// find the operand
				if (i < tokens.size()
						&& ((Token) tokens.elementAt(i + 1)).type == 50) {

					operat.value = applyUnary(operat.type, ((Token) tokens.elementAt(i + 1)).value);
					operat.type = 50;
					((Token) tokens.elementAt(i + 1)).type = 51;
				} else throw new IllegalStateException("bad child expression (1-op)");
			}
		}
		return ((Token) tokens.firstElement()).value;
	}

	private String applyUnary(int type, String opd) {

		if (opd == null) { throw new IllegalArgumentException("invalid unary operand"); }

		switch (type) {
			case 21: { // string length
				return "" + opd.length();
			}
			case 22: { // trim
				return opd.trim();
			}
			// Any non-empty value other than "0" counts as true, so "abc" negates to "0".
			case 20: { // logical not
				if (opd.length() == 0) { throw new IllegalArgumentException("empty logical operand"); }
				return (opd.equals("0") ? "1" : "0");
			}
			case 23: { // to lower case
				return opd.toLowerCase();
			}
			// parseDate only checks the YYYY-MM-DD shape here; a value that fails the check is
			// returned unchanged instead of raising an error.
			case 24: { // format as date
				try {
					parseDate(opd);
				} catch (NumberFormatException e) {
					return opd;
				}
				return DisplayFormatter.formatDate(app.getContext(), TalnolorDateTime.parseIso(opd));
			}
			default: {
				throw new IllegalArgumentException("bad unary operation");
			}
		}
	}

	private String applyBinary(int type, String opd1, String opd2) {
		if (opd1 == null || opd2 == null) { throw new IllegalArgumentException(
				"invalid binary operand"); }
		try {

			switch (type) {
				// and("1", "abc") gives "1"; an empty operand is rejected rather than read as
				// false.
				case 5: { // logical and
					if (opd1.length() == 0 || opd2.length() == 0) { throw new IllegalArgumentException(
							"empty logical operand"); }
					return (opd1.equals("0") || opd2.equals("0") ? "0" : "1");
				}
				case 6: { // logical or
					if (opd1.length() == 0 || opd2.length() == 0) { throw new IllegalArgumentException(
							"empty logical operand"); }
					return (opd1.equals("0") && opd2.equals("0") ? "0" : "1");
				}
				case 7: { // equal
					return (opd1.equals(opd2) ? "1" : "0");
				}
				case 8: { // less than
					return (Integer.parseInt(opd1) < Integer.parseInt(opd2) ? "1" : "0");
				}
				case 9: { // less than or equal
					return (Integer.parseInt(opd1) <= Integer.parseInt(opd2) ? "1" : "0");
				}
				case 11: { // contains
					return (opd1.indexOf(opd2) >= 0 ? "1" : "0");
				}
				case 10: { // time or date not before
					return (compareValues(opd1, opd2));
				}
				// Tests bit opd2 of opd1: ("5", "2") gives 5 & 4 = 4, so the result is "1".
				case 12: { // bit is set
					return (Integer.parseInt(opd1) & (1 << Integer.parseInt(opd2)))
							!= 0 ? "1" : "0";
				}
				case 1: {
					return "" + (Integer.parseInt(opd1) + Integer.parseInt(opd2));
				}
				case 2: {
					return "" + (Integer.parseInt(opd1) - Integer.parseInt(opd2));
				}
				case 3: {
					return "" + (Integer.parseInt(opd1) * Integer.parseInt(opd2));
				}
				case 4: {
					return "" + (Integer.parseInt(opd1) / Integer.parseInt(opd2));
				}
				// With ("a-b-c", "-"), case 13 gives "a" and case 14 gives "b-c". A missing
				// separator returns opd1 whole.
				case 13: { // substring before
					int pos = opd1.indexOf(opd2);
					if (pos < 0) return opd1;
					return opd1.substring(0, pos);
				}
				case 14: { // substring after
					int pos = opd1.indexOf(opd2);
					if (pos < 0) return opd1;
					return opd1.substring(pos + opd2.length());
				}

				default: {
					throw new IllegalArgumentException("bad binary operation");
				}
			}
		} catch (NumberFormatException e) {
			// Parse failures and division by zero are rethrown as the same exception types, but
			// with generic messages.
			throw new NumberFormatException("wrong operand format");
		} catch (ArithmeticException e2) {
			throw new ArithmeticException("bad arithmetics");
		}
	}

	/**
	 * Converts HH:MM to minutes since midnight, so "07:30" gives 450. Hours above 23 or minutes
	 * above 59 fail.
	 */
	private int parseTime(String text) {
		// pre-check for HH:MM format
		if (text.charAt(2) != ':' || text.length() != 5 || !Character.isDigit(text.charAt(0))
				|| !Character.isDigit(text.charAt(1)) || !Character.isDigit(text.charAt(3))
				|| !Character.isDigit(text.charAt(4))) { throw new NumberFormatException(); }

		int hour = Integer.parseInt(text.substring(0, 2));
		if (hour >= 24) { throw new NumberFormatException(); }

		int min = Integer.parseInt(text.substring(3, 5));
		if (min >= 60) { throw new NumberFormatException(); }

		return hour * 60 + min;
	}

	// YYYY-MM-DD
	private long parseDate(String date) {
		// Packs the date as year * 10000 + month * 100 + day, so numeric order matches calendar
		// order for compareValues. Months must be 1 to 12, and days are limited per month.
		// February 29 passes only when the year is divisible by 4.
		long result = 0L;

		// pre-check for iso format
		if (date.length() != 10 || date.charAt(4) != '-' || date.charAt(7) != '-'
				|| !Character.isDigit(date.charAt(0)) || !Character.isDigit(date.charAt(1))
				|| !Character.isDigit(date.charAt(2)) || !Character.isDigit(date.charAt(3))
				|| !Character.isDigit(date.charAt(5)) || !Character.isDigit(date.charAt(6))
				|| !Character.isDigit(date.charAt(8)) || !Character.isDigit(date.charAt(9))) { throw new NumberFormatException(); }

		int year = Integer.parseInt(date.substring(0, 4));

		int month = Integer.parseInt(date.substring(5, 7));
		if (month == 0 || month > 12) { throw new NumberFormatException(); }

		int day = Integer.parseInt(date.substring(8, 10));
		if (day == 0 || day > 31) { throw new NumberFormatException(); }
		if (day == 31
				&& (month == 2 || month == 4 || month == 6 || month == 9 || month == 11)) { throw new NumberFormatException(); }
		if (day == 30 && month == 2) { throw new NumberFormatException(); }
		if (day == 29 && month == 2 && year % 4 != 0) { throw new NumberFormatException(); }

		result += year * (long) 10000;
		result += month * 100;
		result += day;
		return result;
	}

	private String compareValues(String opv1, String opv2) {
		// The format is chosen from opv1 alone: a colon at index 2 means both are parsed as times,
		// otherwise both as dates. The result "1" means opv1 is not before opv2.
		if (opv1.charAt(2) == ':') { // compare times
			if (parseTime(opv1) >= parseTime(opv2)) { return "1"; }
		}

		else if (parseDate(opv1) >= parseDate(opv2)) { return "1"; }

		return "0";
	}
}
