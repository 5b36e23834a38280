/*
 * Tree grid that browses JMX data for one server, or for every server in a group, and loads each
 * level on demand through the server service. The proxy picks what to fetch from the node being
 * expanded. A null node loads the top level: domains for a server, servers for a group. A node
 * with "id" loads that server's domains, and a node with "objectName" loads attribute name/value
 * rows. Any other node loads a domain's MBeans or returns children that are already built.
 * hasChildren must match these node kinds, because rows it rejects never get expanded.
 */
package com.garletia.console.client.jmx;

import com.extjs.gxt.ui.client.data.BaseTreeLoader;
import com.extjs.gxt.ui.client.data.BaseTreeModel;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.data.TreeLoader;
import com.extjs.gxt.ui.client.data.TreeModel;
import com.extjs.gxt.ui.client.store.Store;
import com.extjs.gxt.ui.client.store.StoreSorter;
import com.extjs.gxt.ui.client.store.TreeStore;
import com.extjs.gxt.ui.client.util.IconHelper;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.treegrid.TreeGrid;
import com.extjs.gxt.ui.client.widget.treegrid.TreeGridCellRenderer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.mule.galaxy.ee.common.dto.AbstractServer;
import org.mule.galaxy.ee.common.dto.ServerTypeDestination;
import org.mule.galaxy.ee.common.rpc.ServerServiceAsync;
import org.mule.galaxy.web.client.ui.panel.AbstractErrorShowingLayoutContainer;
import org.mule.galaxy.web.rpc.AbstractCallback;

public class JmxTreeBrowser extends AbstractErrorShowingLayoutContainer {

	private ServerServiceAsync serverService;
	private TreeStore<ModelData> store;
	private TreeGrid<ModelData> treeGrid;
	/**
	 * Server used for the next load. In group mode it holds only the last server row expanded, so
	 * deeper rows find their server through serverIdOf instead.
	 */
	private String selectedServerId;

	public JmxTreeBrowser(ServerServiceAsync serverService,
	                      final ServerTypeDestination serverTypeDestination) {
		this.serverService = serverService;
		setLayout(new FitLayout());

		RpcProxy<List<ModelData>> proxy = new RpcProxy<List<ModelData>>() {

			@Override
			protected void load(Object loadConfig, AsyncCallback<List<ModelData>> callback) {
				TreeModel selected = (TreeModel) loadConfig;

				if (!serverTypeDestination.isGroup()) {
					selectedServerId = serverTypeDestination.getId();
					if (selected == null) {
						loadDomains(selectedServerId, callback);
					}
					else if (selected.get("objectName") != null) {
						loadAttributes(selectedServerId, selected, callback);
					}
					else {
						loadObjects(selectedServerId, selected, callback);
					}
				}
				else {
					if (selected == null) {
						loadServersForGroup(serverTypeDestination.getId(), callback);
					}
					else if (selected.get("id") != null) {
						selectedServerId = selected.get("id");
						loadDomains(selectedServerId, callback);
					}
					else if (selected.get("objectName") != null) {
						loadAttributes(serverIdOf(selected), selected, callback);
					}
					else {
						loadObjects(serverIdOf(selected), selected, callback);
					}
				}
			}

		};

		TreeLoader<ModelData> loader = new BaseTreeLoader<ModelData>(proxy) {
			@Override
			public boolean hasChildren(ModelData parent) {
				// Top-level rows have depth 1. So depth 1 is a domain row for a single server, and
				// depth 2 is a domain row under a server row in a group.
				int depth = store.getDepth(parent);

				if (!serverTypeDestination.isGroup()) {
					// tree root is having a domain
					// DoMaiN->Attr1-Value1
					// DoMaiN->Attr2-Value2
					return depth == 1 || parent.get("mbean") != null;
				}
				else {
					// Tree root is having a group that has several servers
					// Group->Server1->DoMaiN->Attr1-Value1
					// Group->Server2->DoMaiN->Attr2-Value2
					return parent.get("id") != null || depth == 2 || parent.get("mbean") != null;
				}
			}
		};

		store = new TreeStore<ModelData>(loader);
		store.setMonitorChanges(true);

		store.setStoreSorter(new StoreSorter<ModelData>() {

			@Override
			public int compare(Store<ModelData> store, ModelData m1, ModelData m2, String property) {
				String n1 = m1.get("name");
				String n2 = m2.get("name");
				// Rows are ordered by name alone, whatever sort property is passed in.
				return n1.compareTo(n2);
			}
		});

		ColumnConfig name = new ColumnConfig("name", "Name", 250);
		name.setRenderer(new TreeGridCellRenderer());

		ColumnConfig value = new ColumnConfig("value", "Value", 250);

		ColumnModel cm = new ColumnModel(Arrays.asList(name, value));

		treeGrid = new TreeGrid<ModelData>(store, cm);
		treeGrid.setId("statefullasynctreegrid");
		treeGrid.setAutoLoad(false);
		treeGrid.getStyle().setLeafIcon(IconHelper.createStyle("icon-page"));
		treeGrid.setAutoExpandColumn("value");
		treeGrid.setTrackMouseOver(false);
		treeGrid.setHeight(500);

		add(treeGrid);
	}

	/** In group mode: the id of the server node that the node sits under. */
	private String serverIdOf(ModelData node) {
		// Walks up the parents until it reaches a server row. The node must lie under one, which
		// holds for every row below the top level in group mode.
		while (node.get("id") == null) {
			node = store.getParent(node);
		}
		return node.get("id");
	}

	protected void loadAttributes(String serverId,
	                              final TreeModel selected,
	                              final AsyncCallback<List<ModelData>> callback) {
		String name = selected.get("objectName");
		serverService.getJmxAttributes(serverId, name, new AbstractCallback<Map<String, String>>(this) {
			@Override
			protected void onCallSuccess(Map<String, String> result) {
				// Attribute rows get the expanded MBean node as their parent, and getSelectedMBean
				// depends on that to read "objectName".
				callback.onSuccess(attributesToModels(selected, result));
			}

		});
	}

	protected List<ModelData> attributesToModels(TreeModel parent, Map<String, String> result) {
		List<ModelData> models = new ArrayList<ModelData>();
		for (Map.Entry<String, String> e : result.entrySet()) {
			BaseTreeModel model = new BaseTreeModel();
			model.set("name", e.getKey());
			model.set("value", e.getValue());
			model.setParent(parent);
			models.add(model);
		}
		return models;
	}

	protected void loadObjects(String serverId,
	                           TreeModel selected,
	                           final AsyncCallback<List<ModelData>> callback) {
		// Nodes created by objectNamesToModels already hold their subtree, so they are returned
		// without another server call.
		if (selected.get("mbean") != null) {
			callback.onSuccess(selected.getChildren());
			return;
		}

		String domain = selected.get("name");

		serverService.getMBeansForDomain(serverId, domain, new AbstractCallback<Set<String>>(this) {
			@Override
			protected void onCallSuccess(Set<String> result) {
				callback.onSuccess(objectNamesToModels(result));
			}

		});
	}

	protected void loadServersForGroup(String groupId,
	                                   final AsyncCallback<List<ModelData>> callback) {
		serverService.getServers(groupId, 0, -1, new AbstractCallback<PagingLoadResult<ModelData>>(this) {
			@SuppressWarnings("unchecked")
			public void onCallSuccess(PagingLoadResult<ModelData> servers) {
				List serverList = servers.getData();
				// If the group has no servers, the grid is swapped for a message label and the
				// callback is never called. layout(true) forces the container to lay out again
				// with the label.
				if (serverList.size() < 1) {
					remove(treeGrid);
					add(new Label("There are no servers in the selected group"));
					layout(true);
				}
				else {
					callback.onSuccess(serversToModels(serverList));
				}
			}
		});
	}

	protected void loadDomains(String serverId,
	                           final AsyncCallback<List<ModelData>> callback) {
		serverService.getJmxDomains(serverId, new AbstractCallback<List<String>>(this) {
			@Override
			protected void onCallSuccess(List<String> result) {
				callback.onSuccess(domainsToModels(result));
			}

		});
	}

	protected List<ModelData> serversToModels(List<AbstractServer> servers) {
		List<ModelData> models = new ArrayList<ModelData>();
		for (AbstractServer n : servers) {
			BaseTreeModel model = new BaseTreeModel();
			model.set("name", n.getName());
			model.set("id", n.getId());
			models.add(model);
		}
		return models;
	}

	protected List<ModelData> domainsToModels(Collection<String> names) {
		List<ModelData> models = new ArrayList<ModelData>();
		for (String n : names) {
			BaseTreeModel model = new BaseTreeModel();
			model.set("name", n);
			// Blank value keeps the Value column empty for domain rows.
			model.set("value", "");
			models.add(model);
		}
		return models;
	}

	protected List<ModelData> objectNamesToModels(Collection<String> names) {
		TreeModel root = new BaseTreeModel();
		for (String n : names) {
			// Each "key=value" part becomes one level, named by the text after its last "=". For
			// example, "d:type=Foo,name=Bar" gives "Foo" containing "Bar", and "Bar" gets the full
			// object name. Names that share leading parts share those nodes.
			String[] paths = n.split(",");
			TreeModel base = root;
			for (String path : paths) {
				String[] split = path.split("=");
				base = getOrCreate(base, split[split.length - 1]);
			}
			base.set("objectName", n);
		}
		return root.getChildren();
	}

	/**
	 * Linear search by name among the existing children. A new child is flagged as an MBean node
	 * so hasChildren treats it as expandable.
	 */
	private TreeModel getOrCreate(TreeModel base, String path) {
		for (ModelData m : base.getChildren()) {
			if (path.equals(m.get("name"))) {
				return (TreeModel) m;
			}
		}

		BaseTreeModel model = new BaseTreeModel();
		model.set("name", path);
		model.set("value", "");
		// End nodes get this flag too. Expanding one still loads attributes, because the proxy
		// checks "objectName" before falling back to loadObjects.
		model.set("mbean", true);
		base.add(model);
		return model;
	}

	public String getSelectedMBean() {
		TreeModel selected = getSelectedItem();

		if (selected != null) {
			// The selection is expected to be an attribute row, whose parent carries the MBean
			// object name; other rows give the parent's value, which may be null, and a top-level
			// row, which has no parent, gives null.
			return selected.getParent() == null ? null : (String) selected.getParent().get("objectName");
		}

		// An empty string means nothing is selected, whereas null means a selected row without an
		// object name above it.
		return "";
	}

	public String getSelectedAttribute() {
		TreeModel selected = getSelectedItem();

		if (selected != null) {
			// On an attribute row this is the attribute's name. On other rows it is just their
			// label.
			return selected.get("name");
		}

		return "";
	}

	private TreeModel getSelectedItem() {
		return (TreeModel) treeGrid.getSelectionModel().getSelectedItem();
	}
}
