/*
 * Provides the shared part of every HCI request built by the handler subclasses. The constructor
 * validates and stores version, language, option flags, authentication and client data.
 * createBaseRequest turns these into a new HCIRequest carrying auth, client, an optional extension
 * and an optional id. Subclasses then attach service request frames, either directly or through
 * createRequest, and usually configure each frame with createConfig. Authentication values are
 * only checked when a request is built, so a bad combination fails in createBaseRequest rather
 * than in the constructor.
 */
package de.talnolor.hci.handler;

import android.os.Build;

import de.talnolor.hci.tariff.TariffRequestProvider;
import de.talnolor.hci.model.HCIAuth;
import de.talnolor.hci.model.HCIAuthType;
import de.talnolor.hci.model.HCIClient;
import de.talnolor.hci.model.HCIClientId;
import de.talnolor.hci.model.HCIClientType;
import de.talnolor.hci.model.HCIExtension;
import de.talnolor.hci.model.HCIPolylineEncoding;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIRequestConfig;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCITariffRequest;
import de.talnolor.hci.model.HCIVersion;
import de.talnolor.utils.DisplayInfo;
import de.talnolor.utils.ListItem;
import de.talnolor.utils.OptionFlags;

import java.util.List;

/**
 * Implements basic functionality for a HCI service request handler.
 */
public abstract class BaseRequestHandler
{
    private HCIVersion ver;
    private String lang;
    private HCIAuthType authType;
    /**
     * Credentials are copied from the DisplayInfo at construction; which of them must be non-null
     * depends on the authentication type and is checked in createAuth.
     */
    private String aid, hash, user, password;
    protected OptionFlags cfg;
    private ListItem client;
    private TariffRequestProvider tariffRequestProvider;

    /**
     * Static, so one value is shared by every handler instance; when set, it becomes the id of
     * every request that createBaseRequest builds afterwards.
     */
    public static String requestId;

    /**
     * Construct a request object with client and authentication data.
     *
     * @param version      HCI version of the server
     * @param language     preferred reply language
     * @param authType     server authentication data
     * @param cfg          feature requirements flags
     * @param client       client identification data
     * @param tariffSystem tariff provider
     */
    public BaseRequestHandler(String version, String language, DisplayInfo authType, OptionFlags cfg,
                              ListItem client, TariffRequestProvider tariffSystem)
    {
        // Language, cfg, authType and client are each rejected with IllegalArgumentException when
        // null; version and tariffSystem are stored as given.
        this.ver = HCIVersion.fromValue(version);
        if (language == null)
        {
            throw new IllegalArgumentException("missing language");
        }
        this.lang = language;
        if (cfg == null)
        {
            throw new IllegalArgumentException("missing configuration");
        }
        this.cfg = cfg;
        if (authType == null)
        {
            throw new IllegalArgumentException("missing authentication");
        }

        // The DisplayInfo fields serve as authentication slots: title gives the type, subtitle the
        // aid, footer the hash, summary the user and link the password.
        this.authType = HCIAuthType.fromValue(authType.getTitle());
        this.aid = authType.getSubtitle();
        this.hash = authType.getFooter();
        this.user = authType.getSummary();
        this.password = authType.getLink();

        if (client == null)
        {
            throw new IllegalArgumentException("missing client");
        }

        this.client = client;
        this.tariffRequestProvider = tariffSystem;
    }

    /**
     * Create the initial request object.
     *
     * @return request object.
     */
    protected HCIRequest createBaseRequest()
    {
        HCIRequest request = new HCIRequest();
        request.setVer(this.ver);
        request.setLang(this.lang);
        request.setAuth(createAuth());
        request.setClient(createClient());

        // Extension configured?
        if (cfg.getLabel() != null)
        {
            request.setExt(HCIExtension.fromValue(cfg.getLabel()));
        }
        if (requestId != null)
        {
            request.setId(requestId);
        }
        return request;
    }

    /**
     * Creates a request containing one or more svcReqs.
     */
    protected HCIRequest createRequest(List<HCIServiceRequestFrame> svcReqL)
    {
        HCIRequest request = createBaseRequest();
        request.setSvcReqL(svcReqL);
        return request;
    }

    /**
     * Creates a basic request configuration.
     *
     * @return request configuration
     */
    protected HCIRequestConfig createConfig()
    {
        // A new config is returned on each call because callers such as TripRequestHandler change
        // it, for example by setting a realtime mode; every config starts with GPA polyline
        // encoding.
        HCIRequestConfig cfg = new HCIRequestConfig();
        cfg.setPolyEnc(HCIPolylineEncoding.GPA);
        return cfg;
    }

    private HCIAuth createAuth()
    {
        HCIAuth auth = new HCIAuth();
        auth.setType(this.authType);
        auth.setAid(this.aid);
        auth.setUser(this.user);
        auth.setPw(this.password);
        auth.setHash(this.hash);
        // All five values are set whatever the type, but only the one matching the type is
        // checked: AID needs the aid, USER needs both user and password, HASH needs the hash, and
        // any other type passes unchecked.
        switch (auth.getType())
        {
            case AID:
                if (this.aid == null)
                {
                    throw new IllegalArgumentException("wrong configuration for authentication");
                }
                break;
            case USER:
                if (this.user == null || this.password == null)
                {
                    throw new IllegalArgumentException("wrong configuration for authentication");
                }
                break;
            case HASH:
                if (this.hash == null)
                {
                    throw new IllegalArgumentException("wrong configuration for authentication");
                }
                break;
        }
        return auth;
    }

    private HCIClient createClient()
    {
        HCIClient client = new HCIClient();
        // The ListItem fields map to the client as title to id, subtitle to name, text to user
        // agent, detail to l and count to v, and the client type is always AND.
        client.setId(HCIClientId.fromValue(this.client.getTitle()));
        client.setName(this.client.getSubtitle());
        client.setUa(this.client.getText());
        client.setType(HCIClientType.AND);

        client.setOs("Android " + Build.VERSION.RELEASE);
        client.setL(this.client.getDetail());
        client.setV(this.client.getCount());

        if (this.client.getPosition() != null)
        {
            // The resolution is only sent when a position is set; x 1080 and y 1920 become
            // "1080x1920".
            client.setRes(this.client.getPosition().x + "x" + this.client.getPosition().y);
        }
        return client;
    }

    protected HCITariffRequest createTariffRequest()
    {
        // Without a provider the result is null, so handlers built with a null provider never
        // attach a tariff request.
        if (this.tariffRequestProvider != null)
        {
            return tariffRequestProvider.getTariffRequest();
        }
        return null;
    }
}
