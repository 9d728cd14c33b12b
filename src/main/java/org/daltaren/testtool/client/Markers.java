/*
 * Provides GXT bean model factories for Test and RunConf, plus a helper that unwraps BeanModels
 * back into their beans. BeanModelLookup builds those factories from the two marker interfaces
 * below.
 */
package org.daltaren.testtool.client;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.data.BeanModelMarker;

import java.util.ArrayList;
import java.util.List;

import org.daltaren.testtool.shared.RunConf;
import org.daltaren.testtool.shared.Test;

public class Markers {
    private Markers() {
    }

    public static final BeanModelFactory TEST = BeanModelLookup.get().getFactory(Test.class);
    public static final BeanModelFactory RUN_CONF = BeanModelLookup.get().getFactory(RunConf.class);

    /**
     * Returns a new list of the wrapped beans in store order, each cast to the caller's element
     * type; a null input gives an empty list.
     */
    public static <T> List<T> getBeans(List<BeanModel> p_beanModels) {
        List<T> result = new ArrayList<T>();
        if (p_beanModels != null) {
            for(BeanModel m : p_beanModels) {
                result.add((T) m.getBean());
            }
        }
        return result;
    }

    @BeanModelMarker.BEAN(Test.class)
    public interface TestBeanModel extends BeanModelMarker {
    }

    @BeanModelMarker.BEAN(RunConf.class)
    public interface RunConfBeanModel extends BeanModelMarker {
    }

}
