package de.talnolor.data.result;

import android.graphics.Color;
import android.util.Log;

import de.talnolor.app.ConfigOptions;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.Message;
import de.talnolor.data.SotSettings;
import de.talnolor.data.TimeSpan;
import de.talnolor.data.clientinfo.ClientInfo;
import de.talnolor.data.impl.BitfieldPeriod;
import de.talnolor.data.impl.MessageImpl.MessageBuilder;
import de.talnolor.data.impl.SotInfoImpl;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestError.ErrorCode;
import de.talnolor.hci.convert.HciResultConverter;
import de.talnolor.hci.model.HCIClientInfo;
import de.talnolor.hci.model.HCIColor;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIDrawableLineStyle;
import de.talnolor.hci.model.HCIDrawableLineStyleType;
import de.talnolor.hci.model.HCIHimMessage;
import de.talnolor.hci.model.HCIIcon;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCIMessage;
import de.talnolor.hci.model.HCIMessageStyleType;
import de.talnolor.hci.model.HCIMessageTagType;
import de.talnolor.hci.model.HCIRTMode;
import de.talnolor.hci.model.HCIRemark;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCISOTContext;
import de.talnolor.hci.model.HCIServiceDays;
import de.talnolor.hci.model.HCIServiceError;
import de.talnolor.hci.model.HCITrafficMessage;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Utility methods converting between HCI data and the internal data model.
 *
 */
public class HciUtils {

    public static void addMessages(List<Message> target, List<HCIMessage> source, HCICommon commonContent, boolean active, String detailLink) {
        addMessagesToList(target, source, commonContent, active, null, detailLink, 0);
    }

    public static void addMessagesWithOffset(List<Message> target, List<HCIMessage> source, HCICommon commonContent,
                                             boolean active, String detailLink, int offset) {
        addMessagesToList(target, source, commonContent, active, null, detailLink, offset);
    }

    /**
     * @param source        list the source messages
     * @param commonContent the common data block to resolve generic refs
     * @param active        active or past messages
     * @param target        the target list to add the generated messages to. Must not be null
     * @param defaultGroup  the default group to add to the message
     */
    public static void addMessagesToList(List<Message> target, List<HCIMessage> source, HCICommon commonContent, boolean active, TalnolorDataTypes.MessageGroup defaultGroup, String detailLink, int offset) {
        // A null source adds nothing. The target must not be null, and messages that convert to
        // null are skipped.
        for (int i = 0; source != null && i < source.size(); i++) {
            Message m = null;
            HCIMessage hciMessage = source.get(i);

            //use the default group for the given message
            TalnolorDataTypes.MessageGroup group = defaultGroup;

            //if no default given, put messages with tags in their own group if present
            if (group == null) {
                // Without a caller group, messages that carry any tag are grouped apart from
                // untagged ones.
                group = TalnolorDataTypes.MessageGroup.DEFAULT;
                if (hciMessage.getTagL() != null && hciMessage.getTagL().size() > 0) {
                    group = TalnolorDataTypes.MessageGroup.TAGGED;
                }
            }

            m = convertMessage(hciMessage, commonContent, active, group, detailLink, offset);
            if (m != null) {
                target.add(m);
            }
        }
    }

    /**
     * simple helper method that takes a HIMMessage from the data block and converts it into a data
     * model Message.
     *
     * @param hciMessage     the HCIHimMessage representing the message
     * @param commonContent  the data block to resolve generic refs in the message
     * @param defaultGroup   the group for this message to add to the message
     * @param detailKey      the link to resolve more info about the message on future requests
     * @return the converted message or null if the message is not active
     */
    public static Message convertHimMessage(HCIHimMessage hciMessage, HCICommon commonContent, boolean active, TalnolorDataTypes.MessageGroup defaultGroup, String detailKey) {
        List<HCIIcon> iconL = commonContent.getIcoL();
        List<HCILocation> locL = commonContent.getLocL();

        // Only active HIM messages are converted. Inactive ones return null, and callers must
        // handle that.
        boolean act = hciMessage.getAct();
        String iconres = "him";
        if (act) {
            // An out-of-range icon index throws here, because only null is checked.
            if (hciMessage.getIcoX() != null && iconL.get(hciMessage.getIcoX()).getRes() != null) {
                iconres = iconL.get(hciMessage.getIcoX()).getRes();
            }
            HciResultConverter converter = new HciResultConverter();
            Place fLoc = hciMessage.getFLocX() != null ? converter.parseLocation(locL.get(hciMessage.getFLocX()), commonContent) : null;
            Place tLoc = hciMessage.getTLocX() != null ? converter.parseLocation(locL.get(hciMessage.getTLocX()), commonContent) : null;

            MessageBuilder r = new MessageBuilder();
            // The HIM head goes to the long text, the lead to the headline, and the text to the
            // subject. The detail key is stored as short text.
            r.setKey(hciMessage.getHid())
                    .setLongText(hciMessage.getHead())
                    .setHeadline(hciMessage.getLead())
                    .setSubject(hciMessage.getText())
                    .setTitle(iconres)
                    .setOrder(hciMessage.getPrio())
                    .setActive(active)
                    .setValidity(fLoc, tLoc)
                    .setShortText(detailKey);

            if (defaultGroup != null) {
                r.setGroup(defaultGroup);
            }

            return r.build();
        } else {
            return null;
        }
    }

    public static Message convertTrafficMessage(HCITrafficMessage trafficMessage, HCICommon commonContent) {
        // A missing or out-of-range icon leaves the title null. No "him" fallback is applied for
        // traffic messages.
        HCIIcon icon = getItemOrNull(commonContent.getIcoL(), trafficMessage.getIcoX());
        String iconres = icon != null ? icon.getRes() : null;

        MessageBuilder r = new MessageBuilder();

        r.setKey(String.valueOf(trafficMessage.getTmid()))
                .setTitle(iconres)
                .setLongText(trafficMessage.getName())
                .setSubject(trafficMessage.getDesc());

        //add the tags to the message
        for (HCIMessageTagType cat : trafficMessage.getTagL()) {
            r.addTag(cat.toString());
        }

        return r.build();
    }

    public static Message convertMessage(HCIMessage hciMessage, HCICommon commonContent, boolean active, TalnolorDataTypes.MessageGroup defaultGroup, String detailKey, int offset) {
        List<HCIIcon> iconL = commonContent.getIcoL();
        List<HCILocation> locL = commonContent.getLocL();

        String iconres = "empty"; //NON-NLS
        String lead = null;
        String text = null;
        Place fLoc = null;
        Place tLoc = null;
        String key;
        String longText;
        TextLabel ref = null;
        int order = hciMessage.getPrio();

        // A remark reference takes priority over a HIM reference. Remark messages always get key
        // "1", use the remark's priority, and carry no validity locations.
        if (hciMessage.getRemX() != null) {
            HCIRemark remark = commonContent.getRemL().get(hciMessage.getRemX());
            key = "1";
            longText = remark.getTxtS();
            // When a normal text exists it becomes the headline and the long text becomes the
            // subject. Without it, the long text is promoted to the headline and the subject stays
            // null.
            if (remark.getTxtN() != null) {
                lead = remark.getTxtN();
                if (remark.getTxtL() != null) {
                    text = remark.getTxtL();
                }
            } else {
                if (remark.getTxtL() != null) {
                    lead = remark.getTxtL();
                }
            }

            // The remark icon index is not bounds-checked, so an index outside the icon list
            // throws here, unlike the getItemOrNull lookups.
            if (remark.getIcoX() != null && commonContent.getIcoL().get(remark.getIcoX()).getRes() != null) {
                iconres = commonContent.getIcoL().get(remark.getIcoX()).getRes();
            }

            if (remark.getJid() != null) {
                ref = new TextLabel(remark.getJid());
            }

            order = remark.getPrio();
        } else {
            HCIHimMessage himMessage = getItemOrNull(commonContent.getHimL(), hciMessage.getHimX());

            // A HIM index that is missing or out of range, or an inactive HIM, yields null.
            // Callers such as addMessagesToList then skip that message.
            if (himMessage != null && himMessage.getAct()) {
                key = himMessage.getHid();
                longText = himMessage.getHead();
                lead = himMessage.getLead();
                text = himMessage.getText();

                HCIIcon icon = getItemOrNull(iconL, himMessage.getIcoX());
                // A missing icon falls back to "him". An icon that is present but has a null
                // resource gives a null title.
                iconres = icon != null ? icon.getRes() : "him";

                HciResultConverter converter = new HciResultConverter();
                fLoc = hciMessage.getFLocX() != null ? converter.parseLocation(locL.get(hciMessage.getFLocX()), commonContent) : null;
                tLoc = hciMessage.getTLocX() != null ? converter.parseLocation(locL.get(hciMessage.getTLocX()), commonContent) : null;
            } else {
                return null;
            }
        }


        // 0 means no color, the same value convertColor gives for a null color.
        int color = 0;
        if (hciMessage.getTxtC() != null) {
            color = convertColor(hciMessage.getTxtC());
        }

        MessageBuilder r = new MessageBuilder();

        // -1 marks an open end. The section offset shifts message indices into the caller's
        // overall stop numbering. For example, fIdx 2 with offset 5 gives position 7.
        int stopRangeStart = -1;
        if (hciMessage.getFIdx() != null) {
            stopRangeStart = hciMessage.getFIdx() + offset;
        }
        int stopRangeEnd = -1;
        if (hciMessage.getTIdx() != null) {
            stopRangeEnd = hciMessage.getTIdx() + offset;
        }

        r.setKey(key)
                .setLongText(longText)
                .setHeadline(lead)
                .setColor(color)
                .setSubject(text)
                .setTitle(iconres)
                .setOrder(order)
                .setActive(active)
                .setRef(ref)
                .setValidity(fLoc, tLoc)
                .setPositions(stopRangeStart, stopRangeEnd)
                .setShortText(detailKey)
                .setStyle(convertMessageStyle(hciMessage.getSty()));

        if (defaultGroup != null) {
            r.setGroup(defaultGroup);
        }

        //add the tags to the message
        for (HCIMessageTagType cat : hciMessage.getTagL()) {
            r.addTag(cat.toString());
        }
        r.setLevel(hciMessage.getSort());
        return r.build();
    }

    /**
     * convert a time string to a time int value.
     *
     * @param timeStr a time string such as 120000 (12:00 p.m.)
     * @return 1200 for the example string or -1 if the time string cannot be parsed
     */
    public static int parseTime(String timeStr) {
        if (timeStr == null || timeStr.equals("")) {
            return -1;
        }

        try {
            Integer actual = Integer.parseInt(timeStr);

            // HCI times may carry a leading day count in front of HHMMSS. Each day adds 2400, and
            // the seconds are dropped. For example, "01083000" gives 1*2400 + 8*100 + 30 = 3230,
            // and "120000" gives 1200.
            return (actual / 1000000) * 2400 + ((actual % 1000000) / 10000) * 100 + ((actual % 10000) / 100);
        } catch (Exception e) {
            Log.i("HciUtils", e.getClass() + " on converting time \"" + timeStr + "\"", e); //NON-NLS
            return -1;
        }
    }

    /**
     * format a TalnolorDateTime to a string representation valid for HCI requests.
     *
     * @param time the TalnolorDateTime to format
     * @return the time representation such as 152700 for a time of 15:27:36
     */
    public static String formatTime(TalnolorDateTime time) {
        // This passes true, so the seconds are always written as "00".
        return formatTimeOptionalSeconds(time, true);
    }

    /**
     * Format a time with or without seconds precision
     *
     * @param time the time to format
     * @param useMinutePrecision true if the seconds should be truncated
     * @return a string representation such as 124500 (12:45:00)
     */
    public static String formatTimeOptionalSeconds(TalnolorDateTime time, boolean useMinutePrecision) {
        int h = time.getField(Calendar.HOUR_OF_DAY);
        int m = time.getField(Calendar.MINUTE);
        int s = 0;
        if (!useMinutePrecision) {
            s = time.getField(Calendar.SECOND);
        }
        // Locale.US keeps the digits ASCII whatever the device locale is, as the HCI request
        // strings require.
        return String.format(Locale.US, "%02d%02d%02d", h, m, s);
    }

    /**
     * format a TalnolorDateTime to a HCI string representation where to day number behind
     * is a relative number to a given talnolor date time.
     *
     * @param time  the TalnolorDateTime to format
     * @param today the reference day such as the current day
     * @return a string such as 01120000 for 12:00 of a tomorrow being rendered if the today
     * date is the previous day.
     */
    public static String formatTimeWithDayOffset(TalnolorDateTime time, TalnolorDateTime today) {
        String baseT = formatTime(time);
        // A day prefix is added only when the time falls after the reference day. The same day or
        // earlier days give plain HHMMSS, so a past day loses its offset. One day ahead renders as
        // "01" followed by HHMMSS.
        if (time.getDayNumber() - today.getDayNumber() > 0) {
            return String.format(Locale.US, "%02d%s", time.getDayNumber() - today.getDayNumber(), baseT);
        }
        return baseT;
    }

    /**
     * Format a time with day offset and optional seconds precision
     *
     * @param time the time to format
     * @param today the reference day such as the current day
     * @param useMinutePrecision true if the seconds should be truncated
     * @return a string representation such as 01120000 for 12:00 of a tomorrow being rendered if the today
     * date is the previous day with seconds precision.
     */
    public static String formatTimeWithDayOffsetOptionalSeconds(TalnolorDateTime time, TalnolorDateTime today, boolean useMinutePrecision) {
        String baseT = formatTimeOptionalSeconds(time, useMinutePrecision);
        // This follows the same rule as formatTimeWithDayOffset: a two-digit prefix appears only
        // for a positive day difference.
        if (time.getDayNumber() - today.getDayNumber() > 0) {
            return String.format(Locale.US, "%02d%s", time.getDayNumber() - today.getDayNumber(), baseT);
        }
        return baseT;
    }

    /**
     * convert a HCI date representation to a TalnolorDateTime. If the date cannot be parsed
     * the resulting has a time stamp of 0.
     *
     * @param inputDate the date string as used in HCI such as 20101231 for a date of 2010 12 31
     * @return the date time with only the date fields set
     */
    public static TalnolorDateTime parseDate(String inputDate) {
        TalnolorDateTime d = new TalnolorDateTime().setMillis(0);
        int dateI;
        try {
            dateI = Integer.parseInt(inputDate);

            // Values below 10000 hold no year and month and are ignored, so the result keeps
            // millis 0. A null or non-numeric input also leaves millis 0, after being logged.
            if (dateI >= 10000) {
                int dd = dateI % 100,
                    mm = (dateI % 10000) / 100,
                    yy = dateI / 10000;

                // Two-digit years are read as 20yy. For example, 101231 gives 2010-12-31. Calendar
                // months are zero-based, hence mm - 1.
                yy = (yy < 100) ? yy + 2000 : yy;
                d.setField(Calendar.DAY_OF_MONTH, dd).setField(Calendar.MONTH, mm - 1).setField(Calendar.YEAR, yy);
            }
            //yyyyMMdd
        } catch (Exception e) {
            Log.i("HciUtils", e.getClass() + " on converting date \"" + inputDate + "\"", e); //NON-NLS
        }

        return d;
    }

    /**
     * create a TalnolorDateTime from string representations of a date and time.
     *
     * @param inputDate a HCI date such as 20101231
     * @param inputTime a HCI time such as 161126 for a time of 16:11:26
     * @return the date time with the corresponding date and time values set.
     */
    public static TalnolorDateTime parseDateTime(String inputDate, String inputTime) {
        int timeI;

        try {
            timeI = Integer.parseInt(inputTime);

            // Unlike parseTime, this keeps a day prefix as hours past 24 and keeps the seconds.
            // For example, "01083000" gives h=32, m=30, s=0, and setting HOUR_OF_DAY to 32 relies
            // on the calendar rolling the date forward.
            int h = (timeI / 1000000) * 24 + (timeI / 10000) % 100,
                m = (timeI / 100) % 100,
                s = (timeI % 100);

            return parseDate(inputDate).setField(Calendar.HOUR_OF_DAY, h).setField(Calendar.MINUTE, m).setField(
                    Calendar.SECOND, s);

        } catch (Exception e) {
            Log.i("HciUtils", e.getClass() + " on converting date \"" + inputDate + "\", time \"" + inputTime + "\"", //NON-NLS
                    e);
        }

        // This is reached only when the time string does not parse. A date that does not parse
        // still returns normally from parseDate, with the epoch date and the parsed time.
        return new TalnolorDateTime().setMillis(0);
    }

    /**
     * format a TalnolorDateTime to a string representation valid for any date field in
     * HCI requests.
     *
     * @param date the TalnolorDateTime to format
     * @return a string such as 20100131
     */
    public static String formatDate(TalnolorDateTime date) {
        String baseDate = date.formatDate();
        // This removes the separators from the date text, for example "2010-01-31" becomes
        // "20100131".
        return baseDate.replace("-", "");
    }

    /**
     * convert the backend's service days to a time span with a day bitmap.
     *
     * @param sDaysB    the service days as delivered by the backend
     * @param from      the HCI date the period starts at
     * @param endDate   the HCI date the period ends at
     * @return the period with the day bitmap and the readable service days text
     */
    public static TimeSpan convertServiceDays(HCIServiceDays sDaysB, String from, String endDate) {
        TalnolorDateTime begin = parseDate(from);
        TalnolorDateTime end = parseDate(endDate);

        StringBuilder show = new StringBuilder();

        // The readable text joins the regular and the irregular service-day texts with ", " when
        // both are present. Either part alone is used as it is, and with neither the text is
        // empty.
        if (sDaysB != null && sDaysB.getSDaysR() != null) {
            show.append(sDaysB.getSDaysR());
        }
        if (sDaysB != null && sDaysB.getSDaysI() != null) {
            if (sDaysB.getSDaysR() != null) {
                show.append(", ");
            }
            show.append(sDaysB.getSDaysI());
        }

        return new BitfieldPeriod(begin, end, buildDayBitmap(sDaysB, begin, end), show.toString());
    }

    /**
     * expand the hex bitfield of the service days to one character per day.
     */
    private static String buildDayBitmap(HCIServiceDays sDaysB, TalnolorDateTime from, TalnolorDateTime to) {
        // When there is no hex bitfield, the period carries a null bitmap but still keeps its
        // text.
        if (sDaysB == null || sDaysB.getSDaysB() == null) {
            return null;
        }

        String hexBitf = sDaysB.getSDaysB();
        char[] bin = new char[hexBitf.length() * 4];

        for (int i = 0; i < hexBitf.length(); i++) {
            // Each hex digit becomes exactly four binary characters, most significant bit first,
            // after left padding with zeros. For example, 'A' gives "1010" and '3' gives "0011". A
            // non-hex character throws NumberFormatException.
            String binSingle = Integer.toBinaryString(Integer.parseInt(String.valueOf(hexBitf.charAt(i)), 16));

            while (binSingle.length() < 4) {
                binSingle = "0" + binSingle; //NON-NLS
            }

            for (int j = 3; j >= 0; j--) {
                bin[i * 4 + j] = binSingle.charAt(j);
            }
        }

        /**
         * String only holds the bits from start date to this date.
         */
        return new String(bin).substring(0, to.getDayNumber() - from.getDayNumber() + 1);
    }

    /**
     * convert a color object from hci to an int value.
     *
     * @param colorCode the hci color object
     * @return the int value such as 0xFF000000 for black
     */
    public static int convertColor(HCIColor colorCode) {
        // The components are passed straight to Color.argb, so a fully opaque black gives
        // 0xFF000000. A null color gives 0, which is transparent.
        return (colorCode == null) ? 0 : Color.argb(colorCode.getA(), colorCode.getR(),
                colorCode.getG(), colorCode.getB());
    }

    /**
     * convert the realtime mode from our internal enum to the hci enum.
     *
     * @param mode the talnolor mode to parse
     * @return the corresponding hci mode
     */
    public static HCIRTMode convertRealtimeMode(TalnolorDataTypes.RealtimeMode mode) {
        // Every mode except NO_REALTIME and HYBRID lets the server decide. A null mode throws.
        switch (mode) {
            case NO_REALTIME:
                return HCIRTMode.OFF;
            case HYBRID:
                return HCIRTMode.HYBRID;
            default:
                return HCIRTMode.SERVER_DEFAULT;
        }
    }

    public static TalnolorDataTypes.ChangeRating convertChangeRating(Integer hciRatingC) {
        // Unboxing a null rating throws NullPointerException. Code 3 and any unlisted code map to
        // NO_INFO.
        switch (hciRatingC) {
            case 1:
                return TalnolorDataTypes.ChangeRating.GUARANTEED;
            case 2:
                return TalnolorDataTypes.ChangeRating.REACHABLE;
            case 4:
                return TalnolorDataTypes.ChangeRating.UNLIKELY;
            case 5:
                return TalnolorDataTypes.ChangeRating.IMPOSSIBLE;
            default:
                return TalnolorDataTypes.ChangeRating.NO_INFO;
        }
    }

    /**
     * convert the sot context information to our internal format.
     *
     * @param commonL the common data to resolve the locations from
     * @param sotC the context to get the data from
     * @return the sot info of the context
     */
    public static SotSettings convertSotContext(HCICommon commonL, HCISOTContext sotC) {
        // Without a context or the common data there is no sot info, so this returns null rather
        // than an UNKNOWN entry.
        if (sotC == null || commonL == null) {
            return null;
        }


        /**
         * the mode displayed to the user
         */
        TalnolorDataTypes.SotMode mode = TalnolorDataTypes.SotMode.UNKNOWN;

        /**
         * the Label to display to the user
         */
        String title = null;

        /**
         * displayed to the journey start stop
         */
        String start = null;

        /**
         * destination stop name
         */
        String destination = null;

        /**
         * current stop name
         */
        String current = null;

        /**
         * connecting stop name
         */
        String connecting = null;

        /**
         * location mode of the context. Now render the other locations accordingly
         */
        switch (sotC.getLocMode()) {
            case IN_TRAIN:
                mode = TalnolorDataTypes.SotMode.IN_TRAIN;
                if (sotC.getTName() != null) {
                    title = sotC.getTName();
                }

                if (sotC.getPLocX() != null) {
                    start = commonL.getLocL().get(sotC.getPLocX()).getName();
                }
                if (sotC.getCnLocX() != null) {
                    connecting = commonL.getLocL().get(sotC.getCnLocX()).getName();
                }
                break;

            case AT_PASSED_STOP:
                mode = TalnolorDataTypes.SotMode.AT_PASSED_STOP;
                if (sotC.getCnLocX() != null) {
                    destination = commonL.getLocL().get(sotC.getCnLocX()).getName();
                }

                if (sotC.getTName() != null) {
                    title = sotC.getTName();
                }
                break;

            case AT_CHANGE_STOP:
                mode = TalnolorDataTypes.SotMode.AT_CHANGE_STOP;
                if (sotC.getCnLocX() != null) {
                    destination = commonL.getLocL().get(sotC.getCnLocX()).getName();
                }

                if (sotC.getCtLocX() != null) {
                    current = commonL.getLocL().get(sotC.getCtLocX()).getName();
                }
                break;

            case AT_DESTINATION:
                mode = TalnolorDataTypes.SotMode.AT_DESTINATION;
                if (sotC.getCnLocX() != null) {
                    destination = commonL.getLocL().get(sotC.getCnLocX()).getName();
                }
                break;
        }

        return new SotInfoImpl(mode, title, start, destination, connecting, current);
    }

    public static double getHciVersion() {
        return ConfigOptions.getInstance().getDoubleOption("HCI_VERSION", 1.1);
    }

    /**
     * Convert the result
     *
     * @param   hciResult HCIResult
     * @return  RequestError of the result (null is success)
     */
    public static RequestError convertResult(HCIResult hciResult, HCIServiceError error) {
        if (hciResult == null) {
            return new RequestError(ErrorCode.RESPONSE_EMPTY, null);
        }

        // Request common errors
        switch (hciResult.getErr()) {
            case OK:
                // An OK request status still defers to the per-service error. Only the first
                // service result's error text is used.
                return convertServiceError(error, hciResult.getSvcResL() != null && hciResult.getSvcResL().size() > 0 ?
                        hciResult.getSvcResL().get(0).getErrTxtOut() : null);
            case WRITE:
                return new RequestError(ErrorCode.CGI_FAIL, hciResult.getErr().name(), hciResult.getSvcResL() != null && hciResult.getSvcResL().size() > 0 ?
                        hciResult.getSvcResL().get(0).getErrTxtOut() : null);
            case PARSE:
                return new RequestError(ErrorCode.REQUEST_INVALID, hciResult.getErr().name(), hciResult.getSvcResL() != null && hciResult.getSvcResL().size() > 0 ?
                        hciResult.getSvcResL().get(0).getErrTxtOut() : null);
            case VERSION:
                return new RequestError(ErrorCode.CGI_VERSION, hciResult.getErr().name(), hciResult.getSvcResL() != null && hciResult.getSvcResL().size() > 0 ?
                        hciResult.getSvcResL().get(0).getErrTxtOut() : null);
            case CLIENTVERSION:
                return new RequestError(ErrorCode.UPDATE_REQUIRED, hciResult.getErr().name(), hciResult.getSvcResL() != null && hciResult.getSvcResL().size() > 0 ?
                        hciResult.getSvcResL().get(0).getErrTxtOut() : null);
            case ERROR:
                return new RequestError(ErrorCode.UNKNOWN, hciResult.getErr().name(), hciResult.getSvcResL() != null && hciResult.getSvcResL().size() > 0 ?
                        hciResult.getSvcResL().get(0).getErrTxtOut() : null);
            case AUTH:
                return new RequestError(ErrorCode.AUTHENTIFICTAION, hciResult.getErr().name(), hciResult.getSvcResL() != null && hciResult.getSvcResL().size() > 0 ?
                        hciResult.getSvcResL().get(0).getErrTxtOut() : null);
            case MEMORY:
                return new RequestError(ErrorCode.CGI_MEMORY, hciResult.getErr().name(), hciResult.getSvcResL() != null && hciResult.getSvcResL().size() > 0 ?
                        hciResult.getSvcResL().get(0).getErrTxtOut() : null);
            case HAMM:
                // HAMM errors carry their own error text instead of the service result's text.
                return new RequestError(ErrorCode.HAMM, hciResult.getErr().name(), hciResult.getHammError());
            case HAMM_LOAD:
                return new RequestError(ErrorCode.HAMM_LOAD, hciResult.getErr().name(), hciResult.getSvcResL() != null && hciResult.getSvcResL().size() > 0 ?
                        hciResult.getSvcResL().get(0).getErrTxtOut() : null);
            case NULLPTR:
                return new RequestError(ErrorCode.CGI_FAIL, hciResult.getErr().name(), hciResult.getSvcResL() != null && hciResult.getSvcResL().size() > 0 ?
                        hciResult.getSvcResL().get(0).getErrTxtOut() : null);
            default:
                break;
        }

        // Request states not listed here are treated as success.
        return null;
    }

    private static RequestError convertServiceError(HCIServiceError hciError, String errorText) {
        // A null service error counts as success, the same as OK.
        if (hciError == null) {
            return null;
        }

        RequestError error = null;
        switch (hciError) {
            case OK:
                break;
            case PARAMETER:
            case DATE_TIME:
            case LOCATION:
            case DEPARTURE:
            case ARRIVAL:
            case CONTEXT:
            case P_BITFIELD:
                error = new RequestError(ErrorCode.REQUEST_INVALID, hciError.toString(), errorText);
                break;
            case NULLPTR:
            case TARIFF:
            case PROBLEMS:
            case UNDEF:
            case FAIL:
                error = new RequestError(ErrorCode.CGI_FAIL, hciError.toString(), errorText);
                break;
            case NETWORK:
                error = new RequestError(ErrorCode.CGI_COMMUNICATION, hciError.toString(), errorText);
                break;
            case METHOD:
                error = new RequestError(ErrorCode.REQUEST_UNSUPPORTED, hciError.toString(), errorText);
                break;
            case LS_EARLY:
                error = new RequestError(ErrorCode.SOT_EARLY, hciError.toString(), errorText);
                break;
            case LS_LATE:
                error = new RequestError(ErrorCode.SOT_LATE, hciError.toString(), errorText);
                break;
            case MEMORY:
                error = new RequestError(ErrorCode.CGI_MEMORY, hciError.toString(), errorText);
                break;
            case SOT_BEFORE_START:
                error = new RequestError(ErrorCode.SOT_BEFORE_START, hciError.toString(), errorText);
                break;
            case SOT_CANCELLED:
                error = new RequestError(ErrorCode.SOT_TRAIN_CANCELLED, hciError.toString(), errorText);
                break;
            case SOT_AT_DEST:
                error = new RequestError(ErrorCode.SOT_AFTER_ARRIVAL, hciError.toString(), errorText);
                break;
            case LOCATIONS_TOO_CLOSE:
                error = new RequestError(ErrorCode.LOCATIONS_TOO_CLOSE, hciError.toString(), errorText);
                break;
            case INVALID_CAPTCHA_TOKEN:
                error = new RequestError(ErrorCode.INVALID_CAPTCHA_TOKEN, hciError.toString(), errorText);
                break;

            default:
                String name = hciError.name();
                // Service errors prefixed "H_" map to the ErrorCode of the same name if one
                // exists. Otherwise they fall back to CGI_FAIL, and unknown unprefixed errors
                // become UNKNOWN.
                if (name.startsWith("H_")) {
                    try {
                        ErrorCode e = ErrorCode.valueOf(name);
                        error = new RequestError(e, hciError.toString(), errorText);
                    } catch (Exception e) {
                        error = new RequestError(ErrorCode.CGI_FAIL, hciError.toString(), errorText);
                    }
                } else {
                    error = new RequestError(ErrorCode.UNKNOWN, hciError.toString(), errorText);
                }
                break;
        }

        return error;
    }

    /**
     * Convert the client info
     * @param hciResult HCIResult
     * @return ClientInfo
     */
    public static ClientInfo convertClientInfo(HCIResult hciResult) {
        if (hciResult == null || hciResult.getCInfo() == null) {
            // A missing client info is treated as an acceptable version with no message or link.
            return new ClientInfo(ClientInfo.VersionState.OK, null, null);
        }

        HCIClientInfo hciClientInfo = hciResult.getCInfo();

        ClientInfo.VersionState state;

        switch (hciClientInfo.getCode()) {
            case VH:
                state = ClientInfo.VersionState.ANNOTATED;
                break;
            case VD:
                state = ClientInfo.VersionState.DENIED;
                break;
            default:
                state = ClientInfo.VersionState.OK;
                break;
        }

        return new ClientInfo(state, hciClientInfo.getMsg(), hciClientInfo.getUrl());
    }

    public static <T> T getItemOrNull(List<T> list, Integer index) {
        // Null lists, null indices and indices out of range all yield null, so optional references
        // in the common data never throw here.
        if (list == null || index == null || index < 0 || index >= list.size()) {
            return null;
        } else {
            return list.get(index);
        }
    }

    public static <T> T getItemOrThrow(List<T> list, Integer index) {
        // This throws IndexOutOfBounds for a bad index, NullPointerException for a null index, and
        // AssertionError for a null element.
        T value = list.get(index);
        if (value == null) {
            throw new AssertionError("list item must not be null");
        }
        return value;
    }

    public static int getIconColor(HCICommon remC, Integer id) {
        HCIIcon icon = getItemOrNull(remC.getIcoL(), id);
        if (icon != null) {
            return convertColor(icon.getFg());
        } else {
            return 0;
        }
    }

    public static TalnolorDataTypes.MessageStyleType convertMessageStyle(HCIMessageStyleType style) {
        // A null style stays null, while an unlisted style maps to UNKNOWN.
        if (style == null) {
            return null;
        }
        switch (style) {
            case I:
                return TalnolorDataTypes.MessageStyleType.INFO;
            case C:
                return TalnolorDataTypes.MessageStyleType.CRITICAL;
            case M:
                return TalnolorDataTypes.MessageStyleType.ANNOUNCEMENT;
            default:
                return TalnolorDataTypes.MessageStyleType.UNKNOWN;
        }
    }

    public static TalnolorDataTypes.LineStyle convertLineStyle(HCIDrawableLineStyle hciStyle) {
        // A null style or null type, and every type other than DOT, draws solid.
        HCIDrawableLineStyleType type = hciStyle != null ? hciStyle.getType() : null;
        if (type == HCIDrawableLineStyleType.DOT) {
            return TalnolorDataTypes.LineStyle.DOTTED;
        }
        return TalnolorDataTypes.LineStyle.SOLID;
    }
}
