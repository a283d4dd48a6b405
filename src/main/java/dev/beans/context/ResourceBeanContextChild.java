package dev.beans.context;

import java.beans.beancontext.BeanContext;
import java.beans.beancontext.BeanContextChild;
import java.beans.beancontext.BeanContextServiceRevokedListener;
import java.beans.beancontext.BeanContextServices;
import java.beans.beancontext.BeanContextServicesSupport;
import java.util.TooManyListenersException;

/**
 * The bean context a component stands for (its BeanContextProxy): the services it asks for itself are looked up
 * in the context it is nested in; initializeBeanContextResources/releaseBeanContextResources run when it joins and
 * leaves that context.
 */
public class ResourceBeanContextChild extends BeanContextServicesSupport {

    public Object getService(BeanContextChild child, Object requestor, Class serviceClass, Object serviceSelector,
            BeanContextServiceRevokedListener bcsrl) throws TooManyListenersException {
        BeanContext parent = getBeanContext();
        if (child == this) {
            return (parent instanceof BeanContextServices) ? ((BeanContextServices) parent).getService(this,
                    requestor, serviceClass, serviceSelector, bcsrl) : null;
        }
        return super.getService(child, requestor, serviceClass, serviceSelector, bcsrl);
    }

    public void releaseService(BeanContextChild child, Object requestor, Object service) {
        BeanContext parent = getBeanContext();
        if (child == this) {
            if (parent instanceof BeanContextServices)
                ((BeanContextServices) parent).releaseService(this, requestor, service);
            return;
        }
        super.releaseService(child, requestor, service);
    }
}
