// Stand-in for the managing server's JCR helpers (outside code).
package org.mule.galaxy.impl.jcr;

import java.io.IOException;
import java.util.Calendar;

import javax.jcr.Node;
import javax.jcr.PathNotFoundException;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

import org.springmodules.jcr.JcrCallback;
import org.springmodules.jcr.JcrTemplate;
import org.springmodules.jcr.SessionFactory;

public class JcrUtil {

    public static Node getOrCreate(Node parent, String name) throws RepositoryException {
        if (parent.hasNode(name)) {
            return parent.getNode(name);
        }
        return parent.addNode(name);
    }

    public static Calendar getCalendarOrNull(Node node, String property) throws RepositoryException {
        try {
            return node.getProperty(property).getDate();
        } catch (PathNotFoundException e) {
            return null;
        }
    }

    /** Runs the callback in one session and saves its changes only when it completes. */
    public static Object doInTransaction(SessionFactory sessionFactory, final JcrCallback callback) {
        JcrTemplate template = new JcrTemplate(sessionFactory);
        template.setAllowCreate(true);
        return template.execute(new JcrCallback() {
            public Object doInJcr(Session session) throws IOException, RepositoryException {
                Object result = callback.doInJcr(session);
                session.save();
                return result;
            }
        });
    }
}
