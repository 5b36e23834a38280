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
     * The wrapped reader reads the data and the list of its result is returned; no data yields
     * null.
     */
    public List<ModelData> read(Object loadCfg, Object data) {
        if (data == null)
        {
            return null;
        }

        ListLoadResult<ModelData> result = reader.read(loadCfg, data);
        return result.getData();
    }

}
