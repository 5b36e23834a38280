/*
 * Serves GWT RPC calls on behalf of a Spring bean. init looks up the bean named by the servlet's
 * init parameter. processCall decodes each payload against that bean's class and invokes the
 * method on the bean, not on the servlet.
 */
package com.garletia.console.server;

import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.server.rpc.RPC;
import com.google.gwt.user.server.rpc.RPCRequest;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import javax.servlet.ServletException;

import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * A GWT RPC handler over the Spring bean that its init parameter "bean" names.
 */
public class RpcServlet extends RemoteServiceServlet {

    static final String BEAN = "bean";

    /**
     * Set in init. Every call is decoded against this object's class and then invoked on it.
     */
    private Object service;

    @Override
    public void init() throws ServletException {
        service = WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext())
            .getBean(getInitParameter(BEAN));
    }

    @Override
    public String processCall(String payload) throws SerializationException {
        // Decoding against service.getClass() requires the bean to implement the interface the
        // request names. This servlet itself is passed as the serialization policy provider.
        RPCRequest request = RPC.decodeRequest(payload, service.getClass(), this);
        // Keeps the hook the base servlet offers between decoding and invocation.
        onAfterRequestDeserialized(request);
        // The method, arguments, policy and flags all come from the decoded request; only the
        // target object is swapped for the bean.
        return RPC.invokeAndEncodeResponse(service, request.getMethod(), request.getParameters(),
            request.getSerializationPolicy(), request.getFlags());
    }
}
