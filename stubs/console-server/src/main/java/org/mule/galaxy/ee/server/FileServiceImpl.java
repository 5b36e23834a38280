// Stand-in for the managing server's file service (outside code): each managed server's files are a real folder
// <console.files>/<server id> (default console.data/files), made with a few sample files the first time it is used.
package org.mule.galaxy.ee.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import org.mule.galaxy.ee.common.dto.BinaryFileException;
import org.mule.galaxy.ee.common.rpc.FileService;
import org.mule.galaxy.web.client.RPCException;

public class FileServiceImpl implements FileService {

    /** The files a new server folder starts with (resources under server-files/). */
    private static final String[] SAMPLES = {"README.txt", "conf/server.properties", "logs/server.log",
        "lib/native.so"};

    private final File root = new File(System.getProperty("console.files",
        new File(System.getProperty("console.data", "console-data"), "files").getPath()));

    private ServerServiceImpl serverService;

    public void setServerService(ServerServiceImpl serverService) {
        this.serverService = serverService;
    }

    /** The file at a path below the server's folder ("", "." and "./" are the folder itself). */
    File resolve(String serverId, String path) throws RPCException {
        try {
            serverService.getServer(serverId);
        } catch (Exception e) {
            throw new RPCException(e.getMessage());
        }
        File home = new File(root, serverId);
        if (!home.exists()) {
            copySamples(home);
        }
        try {
            File file = new File(home, path == null ? "" : path).getCanonicalFile();
            if (!file.toPath().startsWith(home.getCanonicalFile().toPath())) {
                throw new RPCException("The path " + path + " is outside the server's folder");
            }
            return file;
        } catch (IOException e) {
            throw new RPCException(e.getMessage());
        }
    }

    private static void copySamples(File home) throws RPCException {
        try {
            for (String sample : SAMPLES) {
                File file = new File(home, sample);
                file.getParentFile().mkdirs();
                InputStream in = FileServiceImpl.class.getResourceAsStream("server-files/" + sample);
                try {
                    Files.copy(in, file.toPath());
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            throw new RPCException("The server's folder could not be made: " + e.getMessage());
        }
    }

    private static File existing(File file, String path) throws RPCException {
        if (!file.exists()) {
            throw new RPCException("No file " + path);
        }
        return file;
    }

    private static org.mule.galaxy.ee.common.dto.File toDto(File file, String path) {
        org.mule.galaxy.ee.common.dto.File dto = new org.mule.galaxy.ee.common.dto.File();
        dto.setName(file.getName());
        dto.setPath(path);
        dto.setDirectory(file.isDirectory());
        dto.setSize(file.isDirectory() ? 0 : file.length());
        dto.setLastModified(file.lastModified());
        dto.setUserCanWrite(file.canWrite());
        return dto;
    }

    /** Folders first, then files, each by name. */
    public Collection<org.mule.galaxy.ee.common.dto.File> listFiles(String serverId, String path, int offset,
        int limit) throws RPCException {
        File[] files = existing(resolve(serverId, path), path).listFiles();
        if (files == null) {
            throw new RPCException(path + " is not a folder");
        }
        Arrays.sort(files, Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(File::getName));
        List<org.mule.galaxy.ee.common.dto.File> result = new ArrayList<org.mule.galaxy.ee.common.dto.File>();
        for (int i = Math.max(offset, 0); i < files.length && (limit < 0 || result.size() < limit); i++) {
            result.add(toDto(files[i], path + "/" + files[i].getName()));
        }
        return result;
    }

    public org.mule.galaxy.ee.common.dto.File getFile(String serverId, String path) throws RPCException {
        return toDto(existing(resolve(serverId, path), path), path);
    }

    /** The file's text (UTF-8); a file holding a NUL byte is taken as binary and refused unless forced. */
    public String getFileContents(String serverId, String path, boolean force)
        throws RPCException, BinaryFileException {
        File file = existing(resolve(serverId, path), path);
        if (file.isDirectory()) {
            throw new RPCException(path + " is a folder");
        }
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            for (int i = 0; !force && i < bytes.length; i++) {
                if (bytes[i] == 0) {
                    throw new BinaryFileException(path + " is not a text file");
                }
            }
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RPCException(e.getMessage());
        }
    }

    public void deleteFile(String serverId, String path) throws RPCException {
        delete(existing(resolve(serverId, path), path));
    }

    public void deleteFiles(String serverId, List<String> paths) throws RPCException {
        for (String path : paths) {
            deleteFile(serverId, path);
        }
    }

    private static void delete(File file) throws RPCException {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        if (!file.delete()) {
            throw new RPCException(file.getName() + " could not be deleted");
        }
    }

    public void mkdir(String serverId, String path) throws RPCException {
        File folder = resolve(serverId, path);
        if (folder.exists()) {
            throw new RPCException("There is already a file or folder named " + folder.getName());
        }
        if (!folder.mkdirs()) {
            throw new RPCException("The folder " + path + " could not be made");
        }
    }

    /** Writes a file of the server (a new one, or a new version), making its folders. */
    public void write(String serverId, String path, InputStream in) throws RPCException {
        File file = resolve(serverId, path);
        if (file.isDirectory()) {
            throw new RPCException(path + " is a folder");
        }
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                in.transferTo(out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new RPCException(e.getMessage());
        }
    }

    /** The file to download. */
    public InputStream read(String serverId, String path) throws RPCException, IOException {
        File file = existing(resolve(serverId, path), path);
        if (file.isDirectory()) {
            throw new RPCException(path + " is a folder");
        }
        return new FileInputStream(file);
    }
}
