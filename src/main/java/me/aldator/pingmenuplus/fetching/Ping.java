/*
 * Opens a TCP connection to one address, with a 1.5-second limit on connecting and on each read.
 * isOnline only checks that the connection succeeds. fetchData runs the status exchange of the
 * Minecraft protocol and parses the JSON reply with Gson. It builds the handshake in a buffer
 * first, because its length must be written as a VarInt before it. readVarInt and writeVarInt hold
 * the encoding of seven bits per byte that every length and packet id here uses.
 */
package me.aldator.pingmenuplus.fetching;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import com.google.gson.Gson;

/**
 * The Minecraft server list ping of one address.
 */
public class Ping {
	
	private static final int TIMEOUT = 1500;
	
	private InetSocketAddress address;
	
	public Ping(InetSocketAddress address) {
		this.address = address;
	}
	
	/**
	 * True when the address accepts a connection.
	 */
	public boolean isOnline() {
		try(Socket socket = new Socket()) {
			socket.connect(address, TIMEOUT);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Sends the handshake (next state 1, status) and the status request, and reads the JSON status.
	 */
	public StatusResponse fetchData() throws IOException {
		try(Socket socket = new Socket()) {
			socket.connect(address, TIMEOUT);
			socket.setSoTimeout(TIMEOUT);
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			DataInputStream in = new DataInputStream(socket.getInputStream());
			
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream handshake = new DataOutputStream(b);
			handshake.writeByte(0x00);
			// Protocol number 47 is sent as the client's version.
			writeVarInt(handshake, 47);
			byte[] host = address.getHostString().getBytes(StandardCharsets.UTF_8);
			writeVarInt(handshake, host.length);
			handshake.write(host);
			// writeShort keeps the low 16 bits, so a port such as 25565 goes out as the protocol's
			// unsigned short.
			handshake.writeShort(address.getPort());
			writeVarInt(handshake, 1);
			writeVarInt(out, b.size());
			b.writeTo(out);
			// The status request: length 1, packet id 0.
			out.writeByte(0x01);
			out.writeByte(0x00);
			out.flush();
			
			// The frame length is read and dropped; the packet id and the JSON's own length follow
			// it.
			readVarInt(in);
			if(readVarInt(in) != 0x00) {
				throw new IOException("No status response from " + address);
			}
			byte[] json = new byte[readVarInt(in)];
			in.readFully(json);
			return new Gson().fromJson(new String(json, StandardCharsets.UTF_8), StatusResponse1_8.class);
		}
	}
	
	private static int readVarInt(DataInputStream in) throws IOException {
		int value = 0;
		// Five bytes give 35 bits, enough for any int; a byte that still has its high bit set
		// after that throws.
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
		// Example: 300 goes out as 0xAC then 0x02, the low seven bits first, with the high bit
		// marking that another byte follows.
		while((value & ~0x7F) != 0) {
			out.writeByte((value & 0x7F) | 0x80);
			value >>>= 7;
		}
		out.writeByte(value);
	}

}
