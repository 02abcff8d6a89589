/*
 * Builds an HCIServiceResultFrame from JSON by hand, copying the id, error code and error texts
 * when they are present. The class of the res payload is chosen from the meth value: it is formed
 * from HCIServiceResult's class name plus the method name. The nested object is then handed back
 * to the Gson context for that class. A field absent from the JSON leaves its setter uncalled, so
 * the frame keeps its defaults.
 */
package de.talnolor.hci.support;

import android.util.Log;

import de.talnolor.gson.JsonDeserializationContext;
import de.talnolor.gson.JsonDeserializer;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonObject;
import de.talnolor.hci.model.HCIServiceError;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceResult;
import de.talnolor.hci.model.HCIServiceResultFrame;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * HCI Gson Deserializer for HCIServiceResultFrame.
 */
public class ServiceResultFrameDeserializer implements JsonDeserializer<HCIServiceResultFrame> {

    /**
     * Default constructor.
     */
    public ServiceResultFrameDeserializer() {
    }

    @Override
    public HCIServiceResultFrame deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        return this.deserializeFrame(json, typeOfT, context);
    }

    /**
     * 
     * @param json json element to be deserialized
     * @param typeOfT type to be deserialized
     * @param context deserialization context as JsonDeserializationContext
     * @return the deserialized HCIServiceResultFrame
     */
    public HCIServiceResultFrame deserializeFrame(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        HCIServiceResultFrame result = new HCIServiceResultFrame();
        JsonObject jsonObject = json.getAsJsonObject();

        JsonElement idElement = jsonObject.get("id");
        if (idElement != null) {
            result.setId(idElement.getAsString());
        }
        
        JsonElement errElement = jsonObject.get("err");
        if (errElement != null) {
            result.setErr(HCIServiceError.fromValue(errElement.getAsString()));
        }

        JsonElement errTxtElement = jsonObject.get("errTxt");
        if (errTxtElement != null) {
            result.setErrTxt(errTxtElement.getAsString());
        }

        JsonElement errTxtOutElement = jsonObject.get("errTxtOut");
        if (errTxtOutElement != null) {
            try {
                // The setter is looked up reflectively, so errTxtOut is set only when
                // HCIServiceResultFrame has a public setErrTxtOut(String); otherwise the value is
                // silently dropped.
                Method setErrTxtOutMethod = HCIServiceResultFrame.class.getMethod("setErrTxtOut", String.class);
                setErrTxtOutMethod.invoke(result, errTxtOutElement.getAsString());
                // catch all checked exceptions
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException exception) {
                // if setErrTxtOut doesn't exist or failed, errTxtOut isn't parsed to result
            }
        }

        JsonElement methElement = jsonObject.get("meth");
        if (methElement != null) {
            result.setMeth(HCIServiceMethod.fromValue(methElement.getAsString()));
            // Method names containing Subscription are shortened to Subscr to form the payload
            // class name; for example, a meth of ABCSubscription leads to
            // HCIServiceResult_ABCSubscr.
            String referedElement = methElement.getAsString().replace("Subscription", "Subscr");
            HCIServiceResult res = null;
            try {
                // getName includes the package, so for example a meth of JourneyDetails yields the
                // class HCIServiceResult_JourneyDetails, which is the payload type
                // JourneyDetailsTask casts to.
                String targetType = HCIServiceResult.class.getName() + "_" + referedElement;
                res = (HCIServiceResult) context.deserialize(jsonObject.getAsJsonObject("res"), Class.forName(targetType));
            } catch (Exception exception) {
                Log.e(getClass().getSimpleName(),
                        exception.getClass() + " on deserializing HCIServiceResult_" + referedElement, exception);
            }
            // res is set even when it is null, so callers can receive a frame that has a method
            // but no payload.
            result.setRes(res);
        }

        return result;
    }

}
