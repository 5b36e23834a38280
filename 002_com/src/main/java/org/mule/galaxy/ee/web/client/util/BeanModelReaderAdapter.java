package org.mule.galaxy.ee.web.client.util;

import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ModelData;

import java.util.List;

public class BeanModelReaderAdapter implements DataReader<List<ModelData>> {

    private BeanModelReader reader;

    public BeanModelReaderAdapter(BeanModelReader reader) {
        this.reader = reader;
    }
    
    /**
     * Only a null load config is handed to the wrapped reader, which returns the list of the
     * result; any non-null config yields null.
     */
    public List<ModelData> read(Object loadCfg, Object data) {
        if (loadCfg != null)
        {
            return null;
        }

        ListLoadResult<ModelData> result = reader.read(loadCfg, data);
        return result.getData();
    }

}
