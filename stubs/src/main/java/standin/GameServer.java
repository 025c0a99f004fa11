// Stand-in for a Minecraft 1.8 game server: it answers only the server list ping (handshake, status
// request with a JSON status, ping and pong) on this machine.
// Start: GameServer <port> <motd> <online players> <max players>
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import com.google.gson.Gson;

/**
 * Accepts loopback connections, one thread each; after the first packet it answers id 0 with the
 * status JSON and echoes id 1's long, closing on other ids.
 */
public class GameServer extends Thread {
	public final ServerSocket socket;
	private final String status;

	public GameServer(int port, String motd, int online, int max) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		status = "{\"version\":{\"name\":\"1.8.8\",\"protocol\":47},\"players\":{\"max\":" + max + ",\"online\":"
				+ online + "},\"description\":" + new Gson().toJson(motd) + "}";
		setDaemon(true);
	}

	public static void main(String[] args) throws IOException {
		GameServer server = new GameServer(Integer.parseInt(args[0]), args[1], Integer.parseInt(args[2]), Integer.parseInt(args[3]));
		System.out.println("Game server on port " + args[0] + ": " + server.status);
		server.run();
	}

	@Override
	public void run() {
		while(!socket.isClosed()) {
			try {
				Socket client = socket.accept();
				new Thread(() -> serve(client)).start();
			} catch(IOException e) {
				return;
			}
		}
	}

	private void serve(Socket client) {
		try(Socket c = client) {
			c.setSoTimeout(5000);
			DataInputStream in = new DataInputStream(c.getInputStream());
			DataOutputStream out = new DataOutputStream(c.getOutputStream());
			boolean handshake = true;
			while(true) {
				byte[] packet = new byte[readVarInt(in)];
				in.readFully(packet);
				DataInputStream p = new DataInputStream(new ByteArrayInputStream(packet));
				int id = readVarInt(p);
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				DataOutputStream r = new DataOutputStream(reply);
				// Ignores the handshake's next state, so a login start (id 0) also gets the status
				// JSON; a real 1.8 server closes after its pong, while this loop waits for more.
				if(handshake) {
					handshake = false;
					continue;
				} else if(id == 0) {
					byte[] json = status.getBytes(StandardCharsets.UTF_8);
					writeVarInt(r, 0);
					writeVarInt(r, json.length);
					r.write(json);
				} else if(id == 1) {
					writeVarInt(r, 1);
					r.writeLong(p.readLong());
				} else {
					return;
				}
				writeVarInt(out, reply.size());
				reply.writeTo(out);
				out.flush();
			}
		} catch(IOException e) {
			// the client is done
		}
	}

	private static int readVarInt(DataInputStream in) throws IOException {
		int value = 0;
		for(int i = 0; i < 5; i++) {
			byte b = in.readByte();
			value |= (b & 0x7F) << (7 * i);
			if((b & 0x80) == 0) {
				return value;
			}
		}
		throw new IOException("VarInt too big");
	}

	private static void writeVarInt(DataOutputStream out, int value) throws IOException {
		while((value & ~0x7F) != 0) {
			out.writeByte((value & 0x7F) | 0x80);
			value >>>= 7;
		}
		out.writeByte(value);
	}
}
