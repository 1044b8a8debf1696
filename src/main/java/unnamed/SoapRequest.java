/*
 * Carries the data for one SOAP call. The endpoint url goes to ClientConfig and the namespace is
 * fixed at construction. The function name, parameter names, parameter values and the doNet flag
 * are filled in through setters before the request is used.
 */
package unnamed;

/**
 * One SOAP call: function name, parameter names and values, sent to the endpoint of ClientConfig.
 */
public class SoapRequest extends ClientConfig {
    private final String namespace;
    private boolean doNet;
    private String funName;
    private String[] parametersName;
    private Object[] parametersValue;

    /**
     * Only url and namespace are required; the other fields stay null or false until set.
     */
    public SoapRequest(String url, String namespace) {
        super(url);
        this.namespace = namespace;
    }

    public String getNamespace() {
        return namespace;
    }

    public boolean isDoNet() {
        return doNet;
    }

    public void setDoNet(boolean doNet) {
        this.doNet = doNet;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public String[] getParametersName() {
        return parametersName;
    }

    public void setParametersName(String[] parametersName) {
        this.parametersName = parametersName;
    }

    public Object[] getParametersValue() {
        return parametersValue;
    }

    public void setParametersValue(Object[] parametersValue) {
        this.parametersValue = parametersValue;
    }
}
