/*
 * Defines the service error codes as constants paired with their JSON strings. Most constant names
 * equal that string, but the numeric codes insert an underscore after H, so the Java name and the
 * serialized text differ for those. JSON conversion goes through the serialized-name annotations
 * and toString yields the JSON string. fromValue resolves text back to a constant through a map
 * built once at class initialization.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIServiceError {

    @SerializedName("ARRIVAL")
    ARRIVAL("ARRIVAL"),
    @SerializedName("CGI_CON_REQUEST_FAILED")
    CGI_CON_REQUEST_FAILED("CGI_CON_REQUEST_FAILED"),
    @SerializedName("CGI_NO_RESPONSE")
    CGI_NO_RESPONSE("CGI_NO_RESPONSE"),
    @SerializedName("CGI_NO_SERVER")
    CGI_NO_SERVER("CGI_NO_SERVER"),
    @SerializedName("CGI_READ_FAILED")
    CGI_READ_FAILED("CGI_READ_FAILED"),
    @SerializedName("CGI_SEND_FAILED")
    CGI_SEND_FAILED("CGI_SEND_FAILED"),
    @SerializedName("CGI_SERVER_OVERLOAD")
    CGI_SERVER_OVERLOAD("CGI_SERVER_OVERLOAD"),
    @SerializedName("CONTEXT")
    CONTEXT("CONTEXT"),
    @SerializedName("COORDSYSTEM")
    COORDSYSTEM("COORDSYSTEM"),
    @SerializedName("DATE_TIME")
    DATE_TIME("DATE_TIME"),
    @SerializedName("DEPARTURE")
    DEPARTURE("DEPARTURE"),
    @SerializedName("FAIL")
    FAIL("FAIL"),
    /**
     * From here the name and the string diverge: H_390 serializes as "H390". name() returns
     * "H_390" while toString() returns "H390", so a lookup from JSON text must go through
     * fromValue, not valueOf, which would throw.
     */
    @SerializedName("H390")
    H_390("H390"),
    @SerializedName("H410")
    H_410("H410"),
    @SerializedName("H455")
    H_455("H455"),
    @SerializedName("H456")
    H_456("H456"),
    @SerializedName("H460")
    H_460("H460"),
    @SerializedName("H480")
    H_480("H480"),
    @SerializedName("H481")
    H_481("H481"),
    @SerializedName("H482")
    H_482("H482"),
    @SerializedName("H500")
    H_500("H500"),
    @SerializedName("H510")
    H_510("H510"),
    @SerializedName("H886")
    H_886("H886"),
    @SerializedName("H887")
    H_887("H887"),
    @SerializedName("H888")
    H_888("H888"),
    @SerializedName("H889")
    H_889("H889"),
    @SerializedName("H890")
    H_890("H890"),
    /**
     * Suffixed codes keep their suffix in both forms: H_890_1 maps to "H890_1", which differs from
     * H_890's "H890", so each resolves to its own constant.
     */
    @SerializedName("H890_1")
    H_890_1("H890_1"),
    @SerializedName("H890_2")
    H_890_2("H890_2"),
    @SerializedName("H891")
    H_891("H891"),
    @SerializedName("H892")
    H_892("H892"),
    @SerializedName("H895")
    H_895("H895"),
    @SerializedName("H899")
    H_899("H899"),
    @SerializedName("H900")
    H_900("H900"),
    @SerializedName("H900_1")
    H_900_1("H900_1"),
    @SerializedName("H900_2")
    H_900_2("H900_2"),
    @SerializedName("H901")
    H_901("H901"),
    @SerializedName("H9220")
    H_9220("H9220"),
    @SerializedName("H9230")
    H_9230("H9230"),
    @SerializedName("H9240")
    H_9240("H9240"),
    @SerializedName("H9250")
    H_9250("H9250"),
    @SerializedName("H9260")
    H_9260("H9260"),
    @SerializedName("H9280")
    H_9280("H9280"),
    @SerializedName("H9300")
    H_9300("H9300"),
    @SerializedName("H9320")
    H_9320("H9320"),
    @SerializedName("H9360")
    H_9360("H9360"),
    @SerializedName("H9380")
    H_9380("H9380"),
    @SerializedName("H9400")
    H_9400("H9400"),
    /**
     * H_UNKNOWN keeps its name unchanged as its string, unlike the numeric codes above it, so
     * name() and toString agree here.
     */
    @SerializedName("H_UNKNOWN")
    H_UNKNOWN("H_UNKNOWN"),
    @SerializedName("INVALID_CAPTCHA_TOKEN")
    INVALID_CAPTCHA_TOKEN("INVALID_CAPTCHA_TOKEN"),
    @SerializedName("LANGUAGE")
    LANGUAGE("LANGUAGE"),
    @SerializedName("LAYER")
    LAYER("LAYER"),
    @SerializedName("LOCATION")
    LOCATION("LOCATION"),
    @SerializedName("LOCATIONS_TOO_CLOSE")
    LOCATIONS_TOO_CLOSE("LOCATIONS_TOO_CLOSE"),
    @SerializedName("LS_EARLY")
    LS_EARLY("LS_EARLY"),
    @SerializedName("LS_LATE")
    LS_LATE("LS_LATE"),
    @SerializedName("MAIL_RECEIVER")
    MAIL_RECEIVER("MAIL_RECEIVER"),
    @SerializedName("MAIL_SENDER")
    MAIL_SENDER("MAIL_SENDER"),
    @SerializedName("MAIL_TRANSFER")
    MAIL_TRANSFER("MAIL_TRANSFER"),
    @SerializedName("MEMORY")
    MEMORY("MEMORY"),
    @SerializedName("METHOD")
    METHOD("METHOD"),
    @SerializedName("METHOD_NA")
    METHOD_NA("METHOD_NA"),
    @SerializedName("NETWORK")
    NETWORK("NETWORK"),
    @SerializedName("NO_MATCH")
    NO_MATCH("NO_MATCH"),
    @SerializedName("NULLPTR")
    NULLPTR("NULLPTR"),
    /**
     * OK is one of the values of this type, so holding an HCIServiceError does not by itself mean
     * something failed.
     */
    @SerializedName("OK")
    OK("OK"),
    @SerializedName("OUT_OF_REGION")
    OUT_OF_REGION("OUT_OF_REGION"),
    @SerializedName("PARAMETER")
    PARAMETER("PARAMETER"),
    @SerializedName("PROBLEMS")
    PROBLEMS("PROBLEMS"),
    @SerializedName("P_BITFIELD")
    P_BITFIELD("P_BITFIELD"),
    @SerializedName("SEINT")
    SEINT("SEINT"),
    @SerializedName("SEJC")
    SEJC("SEJC"),
    @SerializedName("SEJPE")
    SEJPE("SEJPE"),
    @SerializedName("SEJPL")
    SEJPL("SEJPL"),
    @SerializedName("SEML")
    SEML("SEML"),
    @SerializedName("SEPREBOOK")
    SEPREBOOK("SEPREBOOK"),
    @SerializedName("SESPE")
    SESPE("SESPE"),
    @SerializedName("SESPL")
    SESPL("SESPL"),
    @SerializedName("SMS_NUMBER")
    SMS_NUMBER("SMS_NUMBER"),
    @SerializedName("SMS_TRANSFER")
    SMS_TRANSFER("SMS_TRANSFER"),
    @SerializedName("SOT_AT_DEST")
    SOT_AT_DEST("SOT_AT_DEST"),
    @SerializedName("SOT_BEFORE_START")
    SOT_BEFORE_START("SOT_BEFORE_START"),
    @SerializedName("SOT_CANCELLED")
    SOT_CANCELLED("SOT_CANCELLED"),
    @SerializedName("TARIFF")
    TARIFF("TARIFF"),
    @SerializedName("TOO_MANY")
    TOO_MANY("TOO_MANY"),
    @SerializedName("UNDEF")
    UNDEF("UNDEF");
    /**
     * JSON string returned by toString and used as the key in the lookup map.
     */
    private final String value;
    private static Map<String, HCIServiceError> constants = new HashMap<String, HCIServiceError>();

    static {
        // Runs after all constants are built, since enum constructors may not reach this static
        // map. A repeated string would make put keep only the later constant, and the earlier one
        // could no longer be found by fromValue.
        for (HCIServiceError c : values()) {
            constants.put(c.value, c);
        }
    }

    HCIServiceError(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Looks up the exact JSON text: fromValue("H390") returns H_390. fromValue("H_390") finds no
     * key and throws IllegalArgumentException, as do null and any case variant such as "h390".
     */
    public static HCIServiceError fromValue(String value) {
        HCIServiceError constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
